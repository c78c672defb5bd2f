/*
 * Click handler for one vote option's radio button. A click passes the option's stored index to
 * the adapter's selectOption.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;
import android.widget.RadioButton;

final class VoteOptionClickListener implements View.OnClickListener
{
  final VoteListAdapter handler;
  final RadioButton button;
  final int index;
  
  VoteOptionClickListener(VoteListAdapter adapter, RadioButton button, int index){
	  handler = adapter;
	  this.button = button;
	  this.index = index;
  }

  @Override
  public final void onClick(View paramView)
  {
	// The button field is not read here; only the index chosen at construction reaches the
	// adapter.
	handler.selectOption(index);
  }
}
