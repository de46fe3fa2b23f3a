// Stand-in of the Baidu map/location SDK: a search result this stand-in never gives.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
