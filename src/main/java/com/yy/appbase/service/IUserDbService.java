/*
 * Marker IDB subtype with no members, so IDBService.getDb can be asked for it by class.
 */
package com.yy.appbase.service;

public interface IUserDbService extends IDB {
}
