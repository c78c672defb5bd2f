/*
 * Sends the text in the search box to a web search in whichever app handles the VIEW intent, and
 * logs the click first.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class WebSearchClickListener
        implements View.OnClickListener
{

    final AppsYaHooSearchView searchView;

    WebSearchClickListener(AppsYaHooSearchView appsyahoosearchview)
    {
        searchView = appsyahoosearchview;
    }

    @Override
    public final void onClick(View view)
    {
        EventLogger.logEvent(searchView.context, "click_desktop_search_goto_web");
        String query = searchView.searchInput.getText().toString();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The input is URL-encoded and appended after webSearchUrl, without trimming.
        intent.setData(Uri.parse((new StringBuilder()).append(AppsYaHooSearchView.webSearchUrl).append(Uri.encode(query)).toString()));
        // Any failure to start the activity, such as no app handling the URL, is swallowed, so the
        // click then does nothing visible.
        try
        {
            searchView.getContext().startActivity(intent);
        }
        catch (Exception exception) { }
    }
}
