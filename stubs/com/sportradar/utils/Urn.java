// Stand-in for the SDK: an event's identifier.
package com.sportradar.utils;

public interface Urn {
}
