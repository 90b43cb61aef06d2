// Stand-in for VDoc host: (Screens) part of the example host's web tier; see HostServlet. The screen runtime: screens opened by class and method names, their events, ajax calls.
package standin.host;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.impl.EzsExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.navigations.BaseNavigation;
import com.axemble.vdoc.sdk.providers.BaseFormProvider;
import com.axemble.vdoc.sdk.providers.BaseGroupProvider;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdp.ui.core.document.fields.FieldWidget;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigation;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.CtlActionWidget;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlListView;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.AbstractInputComponent;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.CheckboxInputComponent;
import com.jallera.ui.IAjaxCallable;
import com.jallera.ui.utils.AjaxCallableUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.w3c.dom.Element;

import standin.vdoc.Vdoc;

/**
 * The screens of a session are a stack: a screen opened from another shows on top of it, closing it shows the one
 * below again (its views fetched anew). Every answer is JSON: "screen" (class/method) and "target" of the screen on
 * top, its "html", the "scripts" queued on the root navigator, and "answer", the script a JavaScriptEndPoint answered.
 */
final class Screens {
	private static final String PATH = "/screen";
	private static final String STACK = "standin.screens";

	/** An open screen: where it shows, its descriptor entry, its providers (its own first), its widget, its page, the widgets it rendered last. */
	private static final class Screen {
		final Navigation navigation;
		final Descriptor.Entry entry;
		final String[] page;
		final List<Object> providers = new ArrayList<>();
		IWidget widget;
		List<Widget> rendered = new ArrayList<>();

		Screen(Navigation navigation, Descriptor.Entry entry, String[] page) {
			this.navigation = navigation;
			this.entry = entry;
			this.page = page;
		}
	}

	private Screens() {
	}

	/** Serves the request if the path is one of this part's; false otherwise. */
	static boolean handle(String path, HttpServletRequest request, HttpServletResponse response, HostContext context) throws IOException {
		if (!path.equals(PATH) && !path.startsWith(PATH + "/")) {
			return false;
		}
		Deque<Screen> stack = stack(request);
		synchronized (stack) {
			try {
				Screen top = stack.peek();
				String[] page = top == null ? null : top.page;
				bind(page, context);
				Navigator.getNavigator().setCurrentNavigation(top == null ? null : top.navigation);
				String action = path.substring(PATH.length());
				String name = context.getParameter("name");
				String answer = null;
				if (action.startsWith("/ajax/")) {
					name = action.substring("/ajax/".length());
					if (callable(name) instanceof IAjaxCallable) {
						page = new String[] { context.getParameter("site"), context.getParameter("topic"), context.getParameter("content") };
						bind(page, context);
						stack.clear();
					}
					String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
					answer = AjaxCallableUtils.dispatch(name, context.getParameter("event"), body.isBlank() ? null : new JSONObject(body));
				} else if (action.equals("/change")) {
					change(top, name, context.getParameter("value"));
				} else if (action.equals("/press")) {
					CtlActionWidget widget = rendered(top, name, CtlActionWidget.class);
					if (widget == null) {
						throw new IllegalArgumentException("No widget named " + name);
					}
					if (widget instanceof CtlButton button && button.getCustomRenderer() != null && !button.isDisabled()) {
						button.getCustomRenderer().doRender(context);
						return true;
					}
					widget.fireActionEvent();
				} else if (action.equals("/delete")) {
					if (!delete(top, context.getParameter("lines"))) {
						response.sendError(403, "The lines of this view cannot be selected");
						return true;
					}
				} else if (!action.isEmpty()) {
					response.sendError(404);
					return true;
				}
				navigate(stack, page);
				answer(response, stack.peek(), answer);
			} catch (IllegalArgumentException e) {
				response.sendError(404, e.getMessage());
			} catch (ReflectiveOperationException | ParserConfigurationException | RenderException | JSONException e) {
				throw new IOException(e);
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private static Deque<Screen> stack(HttpServletRequest request) {
		Deque<Screen> stack = (Deque<Screen>) request.getSession().getAttribute(STACK);
		if (stack == null) {
			stack = new ArrayDeque<>();
			request.getSession().setAttribute(STACK, stack);
		}
		return stack;
	}

	/** The page (site, topic URI, content URI) the screens of the request belong to. */
	private static void bind(String[] page, HostContext context) {
		if (page != null) {
			EzsExecutionContext.bind(new EzsExecutionContext(HostServlet.site(page[0]), context, 0, page[1], page[2]));
		}
	}

	/** The callable or end point of that name; a navigation of the descriptor of that class name is rendered first to put its callable on the page. */
	private static Object callable(String name) throws ReflectiveOperationException, ParserConfigurationException, RenderException {
		Descriptor.Entry entry = Descriptor.find("navigation", "class", name);
		if (AjaxCallableUtils.find(name) == null && entry != null) {
			NavigateContext context = new NavigateContext();
			context.setClassName(name);
			context.setMethodName(entry.get("method"));
			BaseNavigation navigation = (BaseNavigation) create(entry, context);
			navigation.init(element(entry));
			Widget.html(navigation.render());
		}
		return AjaxCallableUtils.find(name);
	}

	/** The widget of that type and name (or user id) among those the screen rendered last, or null. */
	private static <T> T rendered(Screen screen, String name, Class<T> type) {
		if (screen != null && name != null) {
			for (Widget widget : screen.rendered) {
				if (type.isInstance(widget) && (name.equals(widget.getUserId()) || widget instanceof INamedWidget named && name.equals(named.getName()))) {
					return type.cast(widget);
				}
			}
		}
		return null;
	}

	/** A new value of a field (users and groups fields: logins or group names, separated by commas) or of an input. */
	private static void change(Screen screen, String name, String value) {
		FieldWidget field = rendered(screen, name, FieldWidget.class);
		AbstractInputComponent input = rendered(screen, name, AbstractInputComponent.class);
		if (field != null) {
			String type = null;
			for (Descriptor.Entry child : screen.entry.children()) {
				if (field.getName().equals(child.get("name"))) {
					type = child.get("type");
				}
			}
			if ("users".equals(type) || "groups".equals(type)) {
				List<Object> values = new ArrayList<>();
				for (String member : value == null ? new String[0] : value.split("[,\\s]+")) {
					Object found = "users".equals(type) ? Vdoc.user(member) : Vdoc.GROUPS.stream().filter(group -> group.getName().equals(member)).findFirst().orElse(null);
					if (found != null) {
						values.add(found);
					}
				}
				field.getField().setValue(values);
			} else {
				field.getField().setValue(value);
			}
		} else if (input instanceof CheckboxInputComponent checkbox) {
			checkbox.setChecked(Boolean.parseBoolean(value));
		} else if (input != null) {
			input.setValue(value);
		} else {
			throw new IllegalArgumentException("No field or input named " + name);
		}
	}

	/** Deletes the lines (indexes separated by commas) of the screen's view, but those hiding their delete button; false when lines cannot be selected. */
	private static boolean delete(Screen screen, String lines) {
		BaseViewProvider view = null;
		for (Object provider : screen == null ? List.of() : screen.providers) {
			if (view == null && provider instanceof BaseViewProvider viewProvider) {
				view = viewProvider;
			}
		}
		if (view == null) {
			throw new IllegalArgumentException("No view on the screen");
		}
		CtlListView list = view.getView().getListView();
		if (!list.isSelectable()) {
			return false;
		}
		List<Object> objects = new ArrayList<>();
		for (String line : lines.split(",")) {
			ViewModelItem item = list.getItems().get(Integer.parseInt(line.trim()));
			if (!item.isButtonHidden("delete")) {
				objects.add(item.getObject());
			}
		}
		view.deleteObjects(objects);
		return true;
	}

	/** Carries out the screens' requests: opens the screens asked for, closes those asked to close. */
	private static void navigate(Deque<Screen> stack, String[] page) throws ReflectiveOperationException, ParserConfigurationException, RenderException {
		Navigator navigator = Navigator.getNavigator();
		List<Navigator.Request> requests = navigator.getRootNavigator().getRequests();
		while (!requests.isEmpty()) {
			Navigator.Request request = requests.remove(0);
			if (request.context() == null) {
				stack.poll();
				for (Object provider : stack.isEmpty() ? List.of() : stack.peek().providers) {
					if (provider instanceof BaseViewProvider view) {
						view.fetch();
					}
				}
			} else {
				Screen screen = open(request, page);
				if (screen != null) {
					stack.push(screen);
				}
			}
			navigator.setCurrentNavigation(stack.isEmpty() ? null : stack.peek().navigation);
		}
	}

	/** Opens the screen the descriptor names by class and method: its providers made and run as VDoc does; null when the form has no data. */
	private static Screen open(Navigator.Request request, String[] page) throws ReflectiveOperationException, ParserConfigurationException, RenderException {
		INavigateContext context = request.context();
		Descriptor.Entry entry = null;
		for (String tag : new String[] { "form", "group", "navigation" }) {
			entry = entry != null ? entry : Descriptor.find(tag, "class", context.getClassName(), "method", context.getMethodName());
		}
		if (entry == null) {
			throw new IllegalArgumentException("No screen " + context.getClassName() + "/" + context.getMethodName());
		}
		Screen screen = new Screen(new Navigation(request.target(), context), entry, page);
		Navigator.getNavigator().setCurrentNavigation(screen.navigation);
		if (entry.tag().equals("form")) {
			AbstractDocument document = new AbstractDocument();
			for (Descriptor.Entry field : entry.children()) {
				document.addField(new AbstractField(field.get("name"), field.get("label")));
			}
			CtlAbstractForm form = new CtlAbstractForm(document);
			BaseFormProvider provider = (BaseFormProvider) create(entry, context, document, form);
			screen.providers.add(provider);
			if (!provider.prepareData()) {
				return null;
			}
			provider.readyState();
			screen.widget = form;
		} else if (entry.tag().equals("group")) {
			CtlAbstractGroup group = new CtlAbstractGroup();
			BaseGroupProvider provider = (BaseGroupProvider) create(entry, context, group);
			screen.providers.add(provider);
			for (Descriptor.Entry child : entry.children()) {
				if (child.tag().equals("view")) {
					CtlAbstractView view = new CtlAbstractView();
					screen.providers.add(create(child, context, view));
					group.getContent().add(view);
				} else {
					group.getContent().add(navigation(screen, child, context));
				}
			}
			provider.readyState();
			for (Object child : screen.providers) {
				if (child instanceof BaseViewProvider view) {
					view.init();
					view.fetch();
				}
			}
			screen.widget = group;
		} else {
			screen.widget = navigation(screen, entry, context);
		}
		return screen;
	}

	/** A navigation made, initialized and rendered: what it rendered, as a widget (a writable: the navigation renders anew for each later answer, as VDoc does). */
	private static IWidget navigation(Screen screen, Descriptor.Entry entry, INavigateContext context)
			throws ReflectiveOperationException, ParserConfigurationException, RenderException {
		BaseNavigation navigation = (BaseNavigation) create(entry, context);
		screen.providers.add(navigation);
		navigation.init(element(entry));
		IWritable writable = navigation.render();
		return writable instanceof IWidget widget ? widget : new Widget() {
			private IWritable first = writable;

			@Override
			public IWritable render() throws RenderException {
				IWritable current = first != null ? first : navigation.render();
				first = null;
				return current;
			}
		};
	}

	/** The provider the entry names, made with these arguments. */
	private static Object create(Descriptor.Entry entry, Object... arguments) throws ReflectiveOperationException {
		for (Constructor<?> constructor : Class.forName(entry.get("provider")).getConstructors()) {
			if (constructor.getParameterCount() == arguments.length) {
				return constructor.newInstance(arguments);
			}
		}
		throw new NoSuchMethodException(entry.get("provider"));
	}

	/** The entry as the DOM element a navigation is initialized with. */
	private static Element element(Descriptor.Entry entry) throws ParserConfigurationException {
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement(entry.tag());
		entry.attributes().forEach(element::setAttribute);
		return element;
	}

	/** The screen on top (its widgets rendered are kept for the next events) and the queued scripts, as JSON. */
	private static void answer(HttpServletResponse response, Screen top, String answer) throws IOException, JSONException, RenderException {
		JSONObject json = new JSONObject();
		if (top != null) {
			top.rendered = new ArrayList<>();
			Widget.collectRendered(top.rendered);
			try {
				json.put("html", Widget.html(top.widget));
			} finally {
				Widget.collectRendered(null);
			}
			json.put("screen", top.navigation.getContext().getClassName() + "/" + top.navigation.getContext().getMethodName());
			json.put("target", top.navigation.getTarget());
		}
		Navigator root = Navigator.getNavigator().getRootNavigator();
		JSONArray scripts = new JSONArray();
		for (List<String> queued : List.of(root.getRenderScriptsAfterLoad(), root.getRenderOnceScripts())) {
			queued.forEach(scripts::put);
			queued.clear();
		}
		json.put("scripts", scripts);
		json.put("answer", answer);
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(json.toString());
	}
}
