package session;

/**
 * Holds the user's current session; sign-out (SessionCleaner) clears it.
 */
public final class SessionRepository {

    private static final SessionRepository INSTANCE = new SessionRepository();

    private Session session;

    private SessionRepository() {
    }

    public static SessionRepository getInstance() {
        return INSTANCE;
    }

    public void clear() {
        session = null;
    }
}
