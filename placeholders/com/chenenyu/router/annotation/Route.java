// Placeholder while the chenenyu Router stand-in (routes) is not in; deleted when it is.
package com.chenenyu.router.annotation;

public @interface Route { String[] value(); }
