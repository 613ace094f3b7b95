/*
 * Wraps a DOM node and offers lookups by filter or tag name over its element children. NULL_NODE
 * returns "" for text and attributes and an empty list for searches without touching its null
 * node. Chains such as findFirst("Ad").findFirst(...) therefore keep going after a miss instead of
 * failing.
 */
package com.welsarix.vast.xml;

import com.welsarix.vast.response.xml.filter.NodeFilter;
import com.welsarix.vast.response.xml.filter.TagNameFilter;

import java.util.Iterator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlNode {
    static final XmlNode NULL_NODE = new XmlNode(null) {
        @Override
        public final String getName() {
            return "NULL_NODE";
        }

        @Override
        public final XmlNodeList findAll(NodeFilter... filters) {
            return XmlNodeList.NULL_LIST;
        }

        @Override
        public final String getText() {
            return "";
        }

        @Override
        public final String getAttribute(String key) {
            return "";
        }

        @Override
        public final String toString() {
            return "NULL_NODE";
        }
    };
    private final Node node;

    public XmlNode(Node node) {
        this.node = node;
    }

    /**
     * Returns the first element child that any filter accepts, or NULL_NODE when none does.
     */
    public final XmlNode findFirst(NodeFilter... filters) {
        Iterator<XmlNode> iterator = this.findAll(filters).iterator();

        if (iterator.hasNext()) {
            return iterator.next();
        }
        return NULL_NODE;
    }

    public final XmlNode findFirst(String... names) {
        return this.findFirst(new TagNameFilter(names));
    }

    public String getName() {
        return this.node.getNodeName();
    }

    /**
     * A missing attribute map and a missing attribute both give "", so callers cannot tell an
     * absent attribute from an empty one.
     */
    public String getAttribute(String key) {
        NamedNodeMap attrs = this.node.getAttributes();

        if (attrs == null) {
            return "";
        }
        Node namedItem = attrs.getNamedItem(key);
        if (namedItem == null) {
            return "";
        }
        return namedItem.getNodeValue();
    }

    public XmlNodeList findAll(NodeFilter... filters) {
        return new XmlNodeList(this.node.getChildNodes(), filters);
    }

    public final XmlNodeList findAll(String... args) {
        // With no names no filter is applied, so every element child is returned.
        return args.length > 0 ? this.findAll(new TagNameFilter(args)) : this.findAll(new NodeFilter[0]);
    }

    public String getText() {
        // getTextContent joins the text of this node and all its descendants; only the ends are
        // trimmed.
        return this.node.getTextContent().trim();
    }

    @Override
    public String toString() {
        // Prints element children recursively, each followed by a comma, or the trimmed text for a
        // leaf. For example, <Ad><Id>7</Id></Ad> gives "Ad{[Id{data: 7},]}".
        StringBuilder sb = new StringBuilder(this.getName());
        sb.append("{");
        String tail;

        XmlNodeList children = this.findAll(new NodeFilter[0]);
        if (children.size() > 0) {
            sb.append("[");

            for (Iterator<XmlNode> iterator = children.iterator(); iterator.hasNext(); sb.append(",")) {
                XmlNode nd = iterator.next();
                sb.append(nd);
            }
            tail = "]";
        } else {
            sb.append("data: ");
            tail = this.getText().trim();
        }

        return sb.append(tail).append("}").toString();
    }
}
