/*
 * Accepts a node when its node name exactly equals one of the names given at construction; the
 * comparison is case-sensitive and ignores namespaces.
 */
package com.welsarix.vast.response.xml.filter;

import org.w3c.dom.Node;

import java.util.Arrays;
import java.util.List;

/** Matches elements with any of the given tag names. */
public final class TagNameFilter implements NodeFilter {

    private final List<String> names;

    public TagNameFilter(String... names) {
        this.names = Arrays.asList(names);
    }

    @Override
    public boolean matches(Node node) {
        // For an element, getNodeName returns its tag name, prefix included, so "vast:Ad" does not
        // match "Ad".
        return names.contains(node.getNodeName());
    }
}
