/*
 * Names four workspace display states: normal, spring-loaded, small and overview.
 */
package launcher.oolauncher.androidolauncher.launcher;

enum WorkspaceStateMode {
    NORMAL,
    SPRING_LOADED,
    SMALL,
    OVERVIEW;
}
