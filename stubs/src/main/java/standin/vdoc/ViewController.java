// Stand-in for VDoc host: a query over the saved resources of a definition: equals and in constraints, paging, security.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ViewController implements IViewController {
	private final User user;
	private final Map<String, Object> equals = new LinkedHashMap<>();
	private final Map<String, List<String>> in = new LinkedHashMap<>();
	private int start;
	private int count = Integer.MAX_VALUE;
	private boolean securityApplied;

	ViewController(User user) {
		this.user = user;
	}

	@Override
	public void setStart(int start) {
		this.start = start;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void setSecurityApplied(boolean securityApplied) {
		this.securityApplied = securityApplied;
	}

	@Override
	public void addEqualsConstraint(String field, Object value) {
		equals.put(field, value);
	}

	@Override
	public void addInConstraint(String field, List<String> values) {
		in.put(field, values);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends IResource> Collection<T> evaluate(IResourceDefinition definition) {
		List<T> found = new ArrayList<>();
		synchronized (DataTables.class) {
			for (Resource resource : DataTables.RESOURCES) {
				if (resource.definition == definition && matches(resource)) {
					found.add((T) resource);
				}
			}
		}
		return found.subList(Math.min(start, found.size()), (int) Math.min((long) start + count, found.size()));
	}

	@Override
	public <T extends IResource> Collection<T> evaluate(IWorkflow workflow) {
		for (Project project : Vdoc.PROJECTS) {
			for (Catalog catalog : project.catalogs) {
				for (IResourceDefinition definition : catalog.definitions) {
					if (definition instanceof WorkflowDefinition && ((WorkflowDefinition) definition).workflow == workflow) {
						return evaluate(definition);
					}
				}
			}
		}
		return new ArrayList<>();
	}

	private boolean matches(Resource resource) {
		if (securityApplied && !resource.canRead(user)) {
			return false;
		}
		for (Map.Entry<String, Object> constraint : equals.entrySet()) {
			if (!Objects.equals(comparable(resource.getValue(constraint.getKey())), comparable(constraint.getValue()))) {
				return false;
			}
		}
		for (Map.Entry<String, List<String>> constraint : in.entrySet()) {
			if (!constraint.getValue().contains(String.valueOf(comparable(resource.getValue(constraint.getKey()))))) {
				return false;
			}
		}
		return true;
	}

	private static Object comparable(Object value) {
		Object column = DataTables.columnValue(value);
		return column instanceof Number ? ((Number) column).longValue() : column;
	}
}
