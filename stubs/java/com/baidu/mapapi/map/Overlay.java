// Stand-in of the Baidu map/location SDK: a layer of the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
