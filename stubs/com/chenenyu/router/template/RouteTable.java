// Stand-in for chenenyu Router's RouteTable (the router is not served): adds routes by hand.
package com.chenenyu.router.template;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
