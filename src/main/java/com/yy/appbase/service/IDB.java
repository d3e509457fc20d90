/*
 * Marker interface with no members; it bounds what IDBService.getDb returns.
 */
package com.yy.appbase.service;

public interface IDB {
}
