package launcher.oolauncher.androidolauncher.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user profile an app or item belongs to. Wraps the platform UserHandle so that the model can
 * compare owners of apps with equals().
 */
public final class ProfileUser {
    private final UserHandle user;

    private ProfileUser(UserHandle user) {
        this.user = user;
    }

    /** The profile this process runs in. */
    public static ProfileUser myUser() {
        return new ProfileUser(Process.myUserHandle());
    }

    /** Wraps the given handle; null means this process's own profile. */
    public static ProfileUser fromUser(UserHandle user) {
        return user == null ? myUser() : new ProfileUser(user);
    }

    public UserHandle getUser() {
        return user;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProfileUser && user.equals(((ProfileUser) other).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        return user.toString();
    }
}
