/*
 * Stand-in for the media-management server's database manager: it opens JDBC connections to a
 * real database as the given user. The JDBC URL and driver class come from the settings
 * DATABASE.GENERAL.JDBC_URL and DATABASE.GENERAL.JDBC_DRIVER (the system property
 * "standin.db.url", when set, overrides the URL); the transaction isolation level from
 * DATABASE.GENERAL.TRANSACTION_ISOLATION_LEVEL (unset: the driver's default). The schema the code
 * needs ships with the main code (db/otds_resources.sql) and is applied by the URL's INIT script.
 * Not the server's own code.
 */
package ttsg_teams.admin.db;

import com.eldanex.common.prefs.Preferences;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import ttsg_teams.common.common.TeamsException;

public class DBMgr {
	/** The isolation level to set on connections, or null to keep the driver's. */
	public static Integer DB_TRANSACTION_ISOLATION_LEVEL = isolationLevel();

	private final String user;
	private final String password;

	public DBMgr(String user, String password) {
		this.user = user;
		this.password = password;
	}

	private static Integer isolationLevel() {
		String level = Preferences.getPreference("DATABASE", "GENERAL", "TRANSACTION_ISOLATION_LEVEL");
		return level == null || level.isEmpty() ? null : Integer.valueOf(level);
	}

	private static String url() {
		String url = System.getProperty("standin.db.url");
		return url != null ? url : Preferences.getPreference("DATABASE", "GENERAL", "JDBC_URL");
	}

	/** Loads the JDBC driver class named by the settings. */
	public static void registerDriver() throws TeamsException {
		String driver = Preferences.getPreference("DATABASE", "GENERAL", "JDBC_DRIVER");
		try {
			Class.forName(driver);
		} catch (ClassNotFoundException | NullPointerException e) {
			throw new TeamsException("The JDBC driver " + driver + " is not available.", e);
		}
	}

	public Connection openDatabase() throws TeamsException {
		try {
			return DriverManager.getConnection(url(), user, password);
		} catch (SQLException e) {
			throw new TeamsException("Unable to open the database: " + e.getMessage(), e);
		}
	}

	public void closeDatabase(Connection connection) throws TeamsException {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new TeamsException("Unable to close the database connection: " + e.getMessage(), e);
		}
	}
}
