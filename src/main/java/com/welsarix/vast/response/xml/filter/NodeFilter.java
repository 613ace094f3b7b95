/*
 * A test that decides whether one DOM node is accepted.
 */
package com.welsarix.vast.response.xml.filter;

import org.w3c.dom.Node;

public interface NodeFilter {

    boolean matches(Node node);
}
