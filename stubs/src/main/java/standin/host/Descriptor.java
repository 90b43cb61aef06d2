// Stand-in for VDoc host: reads the plug-in's descriptor (VDocWEBExplorer/descriptor.xml) as VDoc loads it.
package standin.host;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Descriptor {
	/** Every element of the descriptor: its tag, attributes and child elements. */
	public record Entry(String tag, Map<String, String> attributes, List<Entry> children) {
		public String get(String name) {
			return attributes.get(name);
		}
	}

	public static final List<Entry> ENTRIES = load();

	private Descriptor() {
	}

	private static List<Entry> load() {
		try (InputStream in = Descriptor.class.getClassLoader().getResourceAsStream("VDocWEBExplorer/descriptor.xml")) {
			return entries(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the plug-in's descriptor", e);
		}
	}

	private static List<Entry> entries(Element parent) {
		List<Entry> entries = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element element) {
				Map<String, String> attributes = new LinkedHashMap<>();
				for (int a = 0; a < element.getAttributes().getLength(); a++) {
					attributes.put(element.getAttributes().item(a).getNodeName(), element.getAttributes().item(a).getNodeValue());
				}
				entries.add(new Entry(element.getTagName(), attributes, entries(element)));
			}
		}
		return entries;
	}

	/** The entry of that tag whose attributes have these values (pairs of name, value), null if none. */
	public static Entry find(String tag, String... pairs) {
		for (Entry entry : ENTRIES) {
			boolean matches = entry.tag().equals(tag);
			for (int i = 0; matches && i < pairs.length; i += 2) {
				matches = pairs[i + 1].equals(entry.get(pairs[i]));
			}
			if (matches) {
				return entry;
			}
		}
		return null;
	}
}
