/*
 * Keeps one refresh timestamp per pair of type and flag in table t_refreshdate. It hands the SQL
 * work to DBHepler's count, add, update, query and delete methods. doData is an upsert: it checks
 * isExist and then either inserts or updates, as two separate calls. Dates are stored as decimal
 * strings and read back through Long.valueOf.
 */
package com.rennevan.applib.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rennevan.applib.db.DBHepler;
import com.rennevan.applib.entity.RefreshDate;

/**刷新时间*/
public class RefreshDateDao {

	private DBHepler dbHpler = null;

	public RefreshDateDao(Context context) {
		dbHpler = DBHepler.getInstance(context);
	}
	
	/**
	 * 查询记录是否存在
	 * @param type
	 * @param flag
	 * @return
	 */
	public boolean isExist(String type, int flag) {
		return dbHpler.getCount("t_refreshdate","type=? AND flag=?", new String[]{ type, String.valueOf(flag) }) > 0;
	}
	
	/**
	 * 保存刷新时间
	 * @param refreshDate
	 * @return
	 */
	public long doData(RefreshDate refreshDate){
		long rs=0L;
		
		//如果已有此记录,则更新时间,否则添加
		if(!isExist(refreshDate.getType(),refreshDate.getFlag())){
			/***添加记录**/
			ContentValues values=new ContentValues();
			values.put("flag", refreshDate.getFlag());
			values.put("type", refreshDate.getType());
			values.put("date", refreshDate.getDate()+"");
			rs=dbHpler.add("t_refreshdate", values);
		}else{
			/***更新时间**/
			ContentValues values=new ContentValues();
			values.put("date", refreshDate.getDate()+"");
			// Only the date column changes; flag and type are the match keys. rs holds whatever
			// dbHpler.update returns.
			rs=dbHpler.update("t_refreshdate", values, "flag=? AND type=?", new String[]{refreshDate.getFlag()+"",refreshDate.getType()+""});
		}
		
		return rs;
	}
	
	/**查询记录总数*/
	public int getCount()
	{
		return dbHpler.getCount("t_refreshdate", null, null);
	}
	
	/**
	 * 根据标识和类型查询刷新时间
	 * @param flag
	 * @param type
	 * @return
	 */
	public RefreshDate searchById(int flag,String type) {
		RefreshDate data=null;
		Cursor cr =dbHpler.queryBySingle("t_refreshdate", "flag=? AND type=?", new String[]{String.valueOf(flag),String.valueOf(type)});

		// Returns null when no row matches; only the first matching row is read.
		if (cr.moveToNext())
		{
			data=new RefreshDate();
			
			data.setId(cr.getInt(cr.getColumnIndex("id")));
			data.setFlag(cr.getInt(cr.getColumnIndex("flag")));
			data.setType(cr.getString(cr.getColumnIndex("type")));
			// A stored date that is not a decimal number throws NumberFormatException here.
			data.setDate(Long.valueOf(cr.getString(cr.getColumnIndex("date"))));
		}
		cr.close();
		return data;
	}
	
	/**数据库是否已满**/
	public boolean isOver(){
		// True only from 1001 rows upward.
		return getCount()>1000;
	}
	
	/**批量删除*/
	public int delete(){
		// The where clause selects the 100 lowest ids, or every row when fewer exist.
		int rs =dbHpler.delete("t_refreshdate", " id IN(SELECT id FROM t_refreshdate ORDER BY id LIMIT 0,100) ", null);
		return rs;
	}
	

}
