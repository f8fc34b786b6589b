/*
 * String constants that name a sync action: ACTION_NONE is the string "0", while the other three
 * are words.
 */
package com.cyrodex.idaishu.db.mapper;

public interface SyncAction {

    public static final String ACTION_INSERT = "insert";//添加

    public static final String ACTION_UPDATE = "update";//更新

    public static final String ACTION_NONE = "0";//无操作

    public static final String ACTION_DELETE = "delete";//删除

}
