// Stand-in for VDoc host: SQL, quiet closing of JDBC objects.
package com.axemble.vdp.storage.tool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class SQL {
	private SQL() {
	}

	public static void closeResultSet(ResultSet resultSet) {
		close(resultSet);
	}

	public static void closeStatement(Statement statement) {
		close(statement);
	}

	public static void closeConnection(Connection connection) {
		close(connection);
	}

	private static void close(AutoCloseable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// nothing more to do
			}
		}
	}
}
