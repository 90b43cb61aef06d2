// Stand-in for VDoc host: (Pages) part of the example host's web tier; see HostServlet. Easysite's pages (one per seeded component instance) and component editor.
package standin.host;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.document.extensions.BaseEditorExtension;
import com.axemble.vdoc.sdk.impl.EzsExecutionContext;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

import standin.vdoc.OptionList;

final class Pages {
	private static final String PAGE = "/portal/page/";
	private static final String EDITOR = "/portal/editor/";

	private Pages() {
	}

	/** Serves the request if the path is one of this part's; false otherwise. */
	static boolean handle(String path, HttpServletRequest request, HttpServletResponse response, HostContext context) throws IOException {
		boolean page = path.startsWith(PAGE);
		if (!page && !path.startsWith(EDITOR)) {
			return false;
		}
		String name = path.substring(page ? PAGE.length() : EDITOR.length());
		PortalSeed.Instance instance = PortalSeed.INSTANCES.get(name);
		Descriptor.Entry component = instance == null ? null : Descriptor.find("component", "name", instance.component());
		if (component == null || !page && component.get("editor") == null) {
			response.sendError(404);
			return true;
		}
		Map<String, String> values = new LinkedHashMap<>();
		for (Descriptor.Entry field : component.children()) {
			values.put(field.get("name"), instance.values().get(field.get("name")));
		}
		try {
			JSONObject answer = page ? page(name, component, values, context) : editor(component, values, context);
			context.setContentType("application/json");
			context.getWriter().write(answer.toString());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		return true;
	}

	/** The page in its mode (mode=edit or view): the controller's render model and the components of the instance's block. */
	private static JSONObject page(String name, Descriptor.Entry component, Map<String, String> values, HostContext context) throws Exception {
		int mode = "edit".equals(context.getParameter("mode")) ? ContextHandler.EDIT_MODE : ContextHandler.VIEW_MODE;
		EzsExecutionContext.bind(new EzsExecutionContext(HostServlet.site(Seed.SITE), context, mode, "/" + name, "/" + Seed.SITE + "/" + name));
		ElementImpl element = new ElementImpl(values);
		BaseComponentController controller = (BaseComponentController) Class.forName(component.get("controller")).getDeclaredConstructor().newInstance();
		controller.setElementInstance(element);
		Map<String, Object> model = new LinkedHashMap<>();
		controller.render(model::put);
		List<Object> block = new ArrayList<>();
		for (Object each : element.getParentBlock().getComponents()) {
			block.add(each == element ? name : each);
		}
		return new JSONObject().put("model", json(model)).put("block", json(block));
	}

	/** The editor loaded (onAfterLoad), then each field named by a request parameter set to its value: the hidden entries and the values. */
	private static JSONObject editor(Descriptor.Entry component, Map<String, String> values, HostContext context) throws Exception {
		AbstractDocument document = new AbstractDocument();
		for (Descriptor.Entry entry : component.children()) {
			AbstractField field = document.addField(new AbstractField(entry.get("name")));
			if (entry.get("list") != null) {
				OptionList list = new OptionList();
				for (String key : entry.get("list").split(",")) {
					list.add(key, key);
				}
				field.setList(list.getOptions());
			}
			field.setValue(values.get(field.getName()));
		}
		CtlAbstractForm form = new CtlAbstractForm(document);
		BaseEditorExtension extension = (BaseEditorExtension) Class.forName(component.get("editor")).getDeclaredConstructor().newInstance();
		extension.init(document, form);
		extension.onAfterLoad();
		for (AbstractField field : document.getAbstractFields()) {
			if (context.getParameter(field.getName()) != null) {
				field.setValue(context.getParameter(field.getName()));
			}
		}
		JSONArray hidden = new JSONArray();
		JSONObject fields = new JSONObject();
		for (AbstractField field : document.getAbstractFields()) {
			if (form.getEntryByName(field.getName()).isHidden()) {
				hidden.put(field.getName());
			}
			fields.put(field.getName(), json(field.getValue()));
		}
		return new JSONObject().put("hidden", hidden).put("values", fields);
	}

	/** A model value as JSON: maps, collections, plain values, and other objects by their getters. */
	private static Object json(Object value) throws Exception {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof Enum) {
			return value.toString();
		}
		if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof JSONObject) {
			return value;
		}
		if (value instanceof Collection<?> collection) {
			JSONArray array = new JSONArray();
			for (Object item : collection) {
				array.put(json(item));
			}
			return array;
		}
		JSONObject object = new JSONObject();
		if (value instanceof Map<?, ?> map) {
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				object.put(entry.getKey().toString(), json(entry.getValue()));
			}
			return object;
		}
		for (PropertyDescriptor property : Introspector.getBeanInfo(value.getClass(), Object.class).getPropertyDescriptors()) {
			if (property.getReadMethod() != null) {
				object.put(property.getName(), json(property.getReadMethod().invoke(value)));
			}
		}
		return object;
	}
}
