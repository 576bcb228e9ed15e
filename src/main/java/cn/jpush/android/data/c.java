package cn.jpush.android.data;

import java.io.Serializable;

/** A push message: its type (p) and its id (c_3). */
public class c implements Serializable {
	public int p;
	public String c_3;
}
