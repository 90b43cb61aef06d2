// Stand-in for VDoc host: a resource (a process document or a storage row) with its values, kept in step with its data table.
package standin.vdoc;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdp.resource.domain.ResourceDefinition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Resource implements IStorageResource {
	final long id;
	final ResourceDefinition definition;
	final Map<String, Object> values = new HashMap<>();
	/** Who may read it (logins, groups, profiles); everyone when empty. */
	public final Set<String> readers = new HashSet<>();

	public Resource(ResourceDefinition definition, String reference, String title) {
		this.definition = definition;
		this.id = Vdoc.register(this);
		values.put("sys_Reference", reference);
		values.put("sys_Title", title);
	}

	@Override
	public String getName() {
		return (String) values.get("sys_Title");
	}

	@Override
	public Object getValue(String name) {
		return values.get(name);
	}

	@Override
	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	/** Stores the resource and writes its row. */
	@Override
	public void save(IContext context) throws WorkflowModuleException {
		DataTables.write(this);
	}

	@Override
	public void delete(IContext context) throws WorkflowModuleException {
		DataTables.delete(this);
		Vdoc.unregister(id);
	}

	boolean canRead(User user) {
		if (readers.isEmpty() || user.administrator) {
			return true;
		}
		Set<String> entities = user.entities();
		entities.retainAll(readers);
		return !entities.isEmpty();
	}
}
