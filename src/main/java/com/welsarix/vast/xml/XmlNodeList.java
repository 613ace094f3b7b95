/*
 * Gives a lazy, filtered view of a DOM NodeList that yields only element nodes, each wrapped as an
 * XmlNode. Nothing is copied, and each iterator walks the live list from the start. An element is
 * kept when any filter matches it or when no filters are given. NULL_LIST yields nothing and never
 * touches its null node list.
 */
package com.welsarix.vast.xml;

import com.welsarix.vast.response.xml.filter.NodeFilter;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeList implements Iterable<XmlNode> {

    /**
     * next returns NULL_NODE even though hasNext is false, so a caller that skips hasNext still
     * gets a usable node.
     */
    static final XmlNodeList NULL_LIST = new XmlNodeList() {
        @Override
        public final Iterator<XmlNode> iterator() {
            return new Iterator() {
                @Override
                public final boolean hasNext() {
                    return false;
                }

                @Override
                public final Object next() {
                    return XmlNode.NULL_NODE;
                }
            };
        }
    };

    private final NodeList nodes;
    private final List<NodeFilter> filters;

    private XmlNodeList() {
        this(null, Collections.emptyList());
    }

    private XmlNodeList(NodeList nodes, List<NodeFilter> filters) {
        this.nodes = nodes;
        this.filters = filters;
    }

    public XmlNodeList(NodeList nodes, NodeFilter... filters) {
        this(nodes, Arrays.asList(filters));
    }

    /**
     * Counts by walking a fresh iterator, so each call costs a full pass and runs the filters
     * again.
     */
    public final int size() {
        int size = 0;
        Iterator<XmlNode> iterator = this.iterator();
        while (iterator.hasNext()) {
            ++size;
            iterator.next();
        }
        return size;
    }

    @Override
    public Iterator<XmlNode> iterator() {
        return new NodeIterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<XmlNode> iterator = this.iterator();
        while (iterator.hasNext()) {
            XmlNode nd = iterator.next();
            sb.append(nd).append(" ");
        }

        // Each node is followed by a space inside brackets; an empty list prints "" rather than
        // "[]".
        if (sb.length() > 0) {
            return "[" + sb + "]";
        }
        return "";
    }

    /**
     * hasNext does the searching: it stops index on the next matching element without moving past
     * it. next then wraps the node at that index and steps index by one. Calls must therefore
     * alternate hasNext and next; calling next twice in a row returns whatever node sits at the
     * index, element or not.
     */
    final class NodeIterator implements Iterator {
        private Node current;
        private int index;

        private NodeIterator() {
            this.index = 0;
        }

        @Override
        public final boolean hasNext() {
            // Non-element nodes, such as text and comments, are stepped over.
            while (this.index < XmlNodeList.this.nodes.getLength()) {
                this.current = XmlNodeList.this.nodes.item(this.index);
                if (this.current.getNodeType() == Node.ELEMENT_NODE) {
                    Node node = this.current;
                    boolean found = true;
                    List<NodeFilter> filters = XmlNodeList.this.filters;
                    Iterator<NodeFilter> filterIterator = filters.iterator();
                    // an element matches if any filter accepts it, or if there are no filters
                    while (true) {
                        if (filterIterator.hasNext()) {
                            NodeFilter nf = filterIterator.next();
                            found = nf.matches(node);
                            if (!found) {
                                continue;
                            }
                        } else {
                            found = filters.isEmpty();
                        }

                        if (found) {
                            return true;
                        }
                        break;
                    }
                }
                ++this.index;
            }
            return false;
        }

        @Override
        public final Object next() {
            return new XmlNode(XmlNodeList.this.nodes.item(this.index++));
        }
    }
}
