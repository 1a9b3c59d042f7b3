/*
 * Stores reading records in table t_inforeader through the shared DBHepler instance, and reads,
 * counts and trims them. Each query builds a Cursor with raw SQL and closes it before returning.
 * Filtered search and filtered delete share one rule: -1 for flag or type drops that column from
 * the WHERE clause. isOver and the no-argument delete fit together for capping the table: one
 * tells when it holds more than 1000 rows, the other removes an early batch.
 */
package com.rennevan.applib.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennevan.applib.db.DBHepler;
import com.rennevan.applib.entity.InfoReader;
import com.rennevan.applib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoReaderDao
{
	private DBHepler dbHpler = null;

	public InfoReaderDao(Context context)
	{
		dbHpler = DBHepler.getInstance(context);
	}

	/**获得全部阅读数据*/
	public List<InfoReader> searchAll()
	{
		List<InfoReader> list = new ArrayList<InfoReader>();
		SQLiteDatabase db = dbHpler.getWritableDatabase();
		// Newest rows first, since id is sorted descending.
		Cursor cr = db.rawQuery("SELECT * FROM t_inforeader ORDER BY id DESC", null);

		InfoReader info = null;
		while (cr.moveToNext())
		{
			info = new InfoReader();

			info.setId(cr.getInt(cr.getColumnIndex("id")));
			info.setInfoid(cr.getInt(cr.getColumnIndex("infoid")));
			info.setFlag(cr.getInt(cr.getColumnIndex("flag")));
			info.setType(cr.getInt(cr.getColumnIndex("type")));
			info.setAddtime(cr.getString(cr.getColumnIndex("addtime")));

			list.add(info);
		}
		cr.close();
		return list;
	}

	/**获得特殊阅读数据*/
	public String searchAll(int flag, int type)
	{
		StringBuffer sb = new StringBuffer();
		SQLiteDatabase db = null;
		Cursor cr = null;
		String[] ps = null;
		String str = null;
		// -1 means no filter on that column; with both at -1 no branch matches, ps stays null, and
		// the method returns an empty string without querying.
		if (flag != -1 && type == -1)
		{
			ps = new String[]
			{ String.valueOf(flag) };
			str = "flag=?";
		}
		else if (type != -1 && flag == -1)
		{
			ps = new String[]
			{ String.valueOf(type) };
			str = "type=?";
		}
		else if (flag != -1 && type != -1)
		{
			ps = new String[]
			{ String.valueOf(flag), String.valueOf(type) };
			str = "flag=? AND type=?";
		}

		if (null != ps && null != str)
		{
			db = dbHpler.getWritableDatabase();
			cr = db.rawQuery("SELECT * FROM t_inforeader WHERE " + str
					+ " ORDER BY id DESC", ps);

			while (cr.moveToNext())
			{
				// Each infoid is wrapped in #, so infoids 12 and 7 give "#12##7#". Searching that
				// string for "#7#" matches 7 alone, not 17.
				sb.append("#").append(cr.getInt(cr.getColumnIndex("infoid"))).append("#");
			}
			cr.close();
		}

		return sb.toString();
	}

	/**查找是否已存在*/
	public boolean isExist(int infoid, int flag)
	{
		int rs = -1;
		SQLiteDatabase db = dbHpler.getWritableDatabase();
		Cursor cr = db.rawQuery(
				"SELECT COUNT(*) FROM t_inforeader WHERE infoid=? AND flag=?",
				new String[]
				{ String.valueOf(infoid), String.valueOf(flag) });
		if (cr.moveToNext())
		{
			rs = cr.getInt(0);
		}
		cr.close();

		// rs stays -1 when the cursor has no row, which also gives false.
		return rs > 0;
	}

	/**查询阅读记录总数*/
	public int getCount()
	{
		int count = 0;
		SQLiteDatabase db = dbHpler.getReadableDatabase();
		Cursor cr = db.rawQuery("SELECT COUNT(*) FROM t_inforeader", null);
		if (cr.moveToNext())
		{
			count = cr.getInt(0);
		}
		cr.close();
		return count;
	}

	/** 数据库是否已满 */
	public boolean isOver()
	{
		// True only from 1001 rows upward.
		return getCount() > 1000;
	}

	/** 添加阅读记录 */
	public long add(InfoReader info)
	{
		SQLiteDatabase db = dbHpler.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("flag", info.getFlag());
		values.put("infoid", info.getInfoid());
		values.put("type", info.getType());
		// addtime always comes from the current time, so any addtime already in info is ignored.
		// id is not put, so the database assigns it.
		values.put("addtime", DateUtil.getNowDateLong());

		// "flag" is passed as the null-column hack. SQLiteDatabase.insert returns the new row id,
		// or -1 when the insert fails.
		long rs = db.insert("t_inforeader", "flag", values);
		return rs;
	}

	/** 按ID删除 */
	public int delete(int id)
	{
		SQLiteDatabase db = dbHpler.getWritableDatabase();
		int rs = db.delete("t_inforeader", "id=?",
				new String[]
				{ String.valueOf(id) });
		return rs;
	}

	/**删除全部按条件*/
	public int delete(int flag, int type)
	{
		int rs = 0;
		String[] ps = null;
		String str = null;
		// Same -1 rule as the filtered search; with both at -1 nothing is deleted and 0 is
		// returned.
		if (flag != -1 && type == -1)
		{
			ps = new String[]
			{ String.valueOf(flag) };
			str = "flag=?";
		}
		else if (type != -1 && flag == -1)
		{
			ps = new String[]
			{ String.valueOf(type) };
			str = "type=?";
		}
		else if (flag != -1 && type != -1)
		{
			ps = new String[]
			{ String.valueOf(flag), String.valueOf(type) };
			str = "flag=? AND type=?";
		}

		if (null != ps && null != str)
		{
			SQLiteDatabase db = dbHpler.getWritableDatabase();
			rs = db.delete("t_inforeader", str, ps);
		}

		return rs;
	}

	/** 按ID批量删除 */
	public int delete(int[] ids)
	{
		int rs = 0;
		SQLiteDatabase db = dbHpler.getWritableDatabase();
		// All deletes commit together; any exception rolls every one back and rs reports 0.
		db.beginTransaction();
		try
		{
			// An empty array commits an empty transaction and returns 0.
			for (int id : ids)
			{
				rs += db.delete("t_inforeader", "id=?", new String[]
				{ String.valueOf(id) });
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			rs = 0;
		}
		finally
		{
			db.endTransaction();
		}

		return rs;
	}
	
	/** 批量删除 */
	public int delete()
	{
		int rs =0;
		SQLiteDatabase db = dbHpler.getWritableDatabase();
		// Removes every row whose infoid matches one of the 100 lowest-id rows. Repeated infoids
		// can take more than 100 rows, and a small table loses all its rows.
		rs =db.delete("t_inforeader", " infoid IN(SELECT infoid FROM t_inforeader ORDER BY id LIMIT 0,100) ", null);
		return rs;
	}

}
