// Stand-in for VDoc host: the data tables of resource definitions, held in an in-memory H2 database.
package standin.vdoc;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdp.resource.domain.Property;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

public final class DataTables {
	static final List<Resource> RESOURCES = new ArrayList<>();
	private static final JdbcDataSource DATA_SOURCE = new JdbcDataSource();

	static {
		DATA_SOURCE.setURL("jdbc:h2:mem:vdoc;DB_CLOSE_DELAY=-1");
	}

	private DataTables() {
	}

	public static DataSource dataSource() {
		return DATA_SOURCE;
	}

	static String tableName(String definitionName) {
		return "T_" + definitionName.toUpperCase().replaceAll("[^A-Z0-9]", "_");
	}

	static synchronized void reset() {
		RESOURCES.clear();
		execute("DROP ALL OBJECTS");
	}

	/** The value as the table holds it: ids for directory objects and resources, URIs for files, keys for options. */
	static Object columnValue(Object value) {
		if (value instanceof User) {
			return ((User) value).id;
		}
		if (value instanceof Group) {
			return ((Group) value).id;
		}
		if (value instanceof Organization) {
			return ((Organization) value).id;
		}
		if (value instanceof Resource) {
			return ((Resource) value).id;
		}
		if (value instanceof IProtocolSupport) {
			return ((IProtocolSupport) value).getProtocolURI();
		}
		if (value instanceof OptionList.Option) {
			return ((OptionList.Option) value).getKey();
		}
		if (value instanceof Date) {
			return new Timestamp(((Date) value).getTime());
		}
		return value;
	}

	static synchronized void write(Resource resource) throws WorkflowModuleException {
		List<Property> columns = columns(resource);
		StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(resource.definition.getDataTableName()).append(" (ID BIGINT PRIMARY KEY");
		StringBuilder merge = new StringBuilder("MERGE INTO ").append(resource.definition.getDataTableName()).append(" KEY(ID) VALUES (?");
		for (Property column : columns) {
			String type = column.getElementType() >= 2 ? "BIGINT" : column.getType() == 4 ? "TIMESTAMP" : "VARCHAR(4000)";
			create.append(", ").append(column.getDataColumnName()).append(' ').append(type);
			merge.append(", ?");
		}
		try (Connection connection = DATA_SOURCE.getConnection()) {
			try (Statement statement = connection.createStatement()) {
				statement.execute(create.append(')').toString());
			}
			try (PreparedStatement statement = connection.prepareStatement(merge.append(')').toString())) {
				statement.setLong(1, resource.id);
				for (int i = 0; i < columns.size(); i++) {
					statement.setObject(i + 2, columnValue(resource.getValue(columns.get(i).getName())));
				}
				statement.executeUpdate();
			}
		} catch (SQLException e) {
			throw new WorkflowModuleException(e.getMessage(), e);
		}
		if (!RESOURCES.contains(resource)) {
			RESOURCES.add(resource);
		}
	}

	static synchronized void delete(Resource resource) throws WorkflowModuleException {
		RESOURCES.remove(resource);
		try (Connection connection = DATA_SOURCE.getConnection();
				PreparedStatement statement = connection.prepareStatement("DELETE FROM " + resource.definition.getDataTableName() + " WHERE ID = ?")) {
			statement.setLong(1, resource.id);
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new WorkflowModuleException(e.getMessage(), e);
		}
	}

	/** The properties kept in the table: all but attachments. */
	private static List<Property> columns(Resource resource) {
		List<Property> columns = new ArrayList<>();
		for (Property property : resource.definition.properties) {
			if (property.getElementType() != 1) {
				columns.add(property);
			}
		}
		return columns;
	}

	private static void execute(String sql) {
		try (Connection connection = DATA_SOURCE.getConnection(); Statement statement = connection.createStatement()) {
			statement.execute(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
