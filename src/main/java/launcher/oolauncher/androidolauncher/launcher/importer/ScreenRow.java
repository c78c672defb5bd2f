/*
 * Holds one workspace page for the importer: its screen id and rank.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

final class ScreenRow {
    final LauncherDataImporter owner;
    public long id;
    public int rank;
    ScreenRow(LauncherDataImporter owner) {
        this.owner = owner;
    }

}
