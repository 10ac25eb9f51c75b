/*
 * Maps PublicAccounts entities to the PUBLIC_ACCOUNTS SQLite table, keyed by accountId: it creates
 * and drops the table, binds fields to statement parameters and reads entities from cursor rows.
 * One column order, accountId through accountSummay as positions 0 to 4, is shared by Properties,
 * createTable, readEntity and the binding methods, which use the position plus one as the
 * parameter index. updateInsideSynchronized sets the entity's updateFlag, and bindValues reads and
 * clears it to choose a binding method. updateWithWhere and deleteWithWhere load the rows that
 * match all given conditions, update or delete each one, and return the count.
 */
package greendao.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.a_2;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * DAO for table PUBLIC_ACCOUNTS.
*/
public class PublicAccountsDao extends a_2<PublicAccounts, Long> {

    public static final String TABLENAME = "PUBLIC_ACCOUNTS";
    
    /**
     * Properties of entity PublicAccounts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {   
        /**
         * accountId is the primary key at ordinal 0. The ordinals match the column positions in
         * createTable and the offsets in readEntity.
         */
        public final static Property AccountId = new Property(0, Long.class, "accountId", true, "ACCOUNT_ID");   
        public final static Property AccountName = new Property(1, String.class, "accountName", false, "ACCOUNT_NAME");   
        public final static Property AccountIcon = new Property(2, String.class, "accountIcon", false, "ACCOUNT_ICON");   
        public final static Property AccountType = new Property(3, Integer.class, "accountType", false, "ACCOUNT_TYPE");   
        public final static Property AccountSummay = new Property(4, String.class, "accountSummay", false, "ACCOUNT_SUMMAY");   
    }


    public PublicAccountsDao(DaoConfig config) {
        super(config);
    }
    
    public PublicAccountsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite fills a NULL key with
        // a rowid and may reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "'PUBLIC_ACCOUNTS' (" + //
                "'ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: accountId
                "'ACCOUNT_NAME' TEXT," + // 1: accountName
                "'ACCOUNT_ICON' TEXT," + // 2: accountIcon
                "'ACCOUNT_TYPE' INTEGER," + // 3: accountType
                "'ACCOUNT_SUMMAY' TEXT);"); // 4: accountSummay
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PUBLIC_ACCOUNTS_ACCOUNT_ID ON PUBLIC_ACCOUNTS" +
                " (ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUBLIC_ACCOUNTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PublicAccounts entity) {
    	// The update binding is chosen only when updateInsideSynchronized has set the flag, and
    	// the flag is cleared right after binding.
    	if(entity.updateFlag){
    		bindValues_update(stmt, entity);
    	}else{
    		bindValues_insert(stmt, entity);
    	}
    	entity.updateFlag=false;
    }
    
    private void bindValues_update(SQLiteStatement stmt, PublicAccounts entity){
        // Null fields are skipped below, so resetting first makes their parameters read as NULL,
        // not as values from the last entity bound.
        stmt.clearBindings();
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            // The parameter index is the ordinal plus one, from accountId at 1 to accountSummay at
            // 5.
            stmt.bindLong(1, accountId);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(2, accountName);
        }
 
        String accountIcon = entity.getAccountIcon();
        if (accountIcon != null) {
            stmt.bindString(3, accountIcon);
        }
 
        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindLong(4, accountType);
        }
 
        String accountSummay = entity.getAccountSummay();
        if (accountSummay != null) {
            stmt.bindString(5, accountSummay);
        }
 
    }

    private void bindValues_insert(SQLiteStatement stmt, PublicAccounts entity) {
        // Same steps as the update binding: reset all parameters, then bind only non-null fields.
        // A null accountId stays NULL and SQLite supplies a rowid.
        stmt.clearBindings();
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(1, accountId);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(2, accountName);
        }
 
        String accountIcon = entity.getAccountIcon();
        if (accountIcon != null) {
            stmt.bindString(3, accountIcon);
        }
 
        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindLong(4, accountType);
        }
 
        String accountSummay = entity.getAccountSummay();
        if (accountSummay != null) {
            stmt.bindString(5, accountSummay);
        }
 
    }

    @Override
    protected void updateInsideSynchronized(PublicAccounts entity, SQLiteStatement stmt, boolean lock) {
    	// The entity is marked before delegating, so binding done within this update takes the
    	// update branch.
    	entity.updateFlag=true;
        super.updateInsideSynchronized(entity, stmt, lock);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PublicAccounts readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, and NULL columns become null fields.
        PublicAccounts entity = new PublicAccounts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountIcon
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // accountType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // accountSummay
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PublicAccounts entity, int offset) {
        // Overwrites all five fields in place, including those that become null.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAccountSummay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PublicAccounts entity, long rowId) {
        // The rowId is the accountId, because an INTEGER PRIMARY KEY column holds the row's rowid.
        entity.setAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

	@Override
	public int updateWithWhere(PublicAccounts entity, List<WhereCondition> conditions) {
		// Returns 0 for a null entity or when nothing matches, and -1 for null or empty conditions
		// after updating the entity by its own key. Otherwise it returns the number of rows
		// updated.
		if(entity==null)return 0;
		if(conditions==null||conditions.size()<=0){
			this.update(entity);
			return -1;
		}
		QueryBuilder<PublicAccounts> qb=queryBuilder();
		for(WhereCondition _item:conditions){
			qb.where(_item);
		}
		List<PublicAccounts> list=qb.build().list();
		if(list!=null&&list.size()>0){
			for(PublicAccounts _item:list){
				// For example, an entity with only accountName set and conditions matching 2 rows
				// renames both rows, keeps their other columns and keys, and returns 2.
				updateEntity(_item, entity);
				this.update(_item);
			}
			return list.size();
		}
		
		return 0;
	}
	
	@Override
	public int deleteWithWhere( List<WhereCondition> conditions) {
		if(conditions==null||conditions.size()<=0){
			// Without conditions nothing is deleted, and -1 signals that case.
			return -1;
		}
		QueryBuilder<PublicAccounts> qb=queryBuilder();
		for(WhereCondition _item:conditions){
			qb.where(_item);
		}
		List<PublicAccounts> list=qb.build().list();
		if(list!=null&&list.size()>0){
			for(PublicAccounts _item:list){
				// Each loaded row is deleted on its own, and the count returned is the number of
				// rows loaded.
				this.delete(_item);
			}
			return list.size();
		}
		
		return 0;
	}

	/**
	 * A null field in newEntity leaves oldEntity's value in place, so this merge cannot clear a
	 * column.
	 */
	private void updateEntity(PublicAccounts oldEntity, PublicAccounts newEntity) {
		// accountId is copied only when the old entity has none, so the following update keeps its key.
		if(newEntity.getAccountId()!=null&&oldEntity.getAccountId()==null){
			oldEntity.setAccountId(newEntity.getAccountId());
		}
		if(newEntity.getAccountName()!=null){
			oldEntity.setAccountName(newEntity.getAccountName());
		}
		if(newEntity.getAccountIcon()!=null){
			oldEntity.setAccountIcon(newEntity.getAccountIcon());
		}
		if(newEntity.getAccountType()!=null){
			oldEntity.setAccountType(newEntity.getAccountType());
		}
		if(newEntity.getAccountSummay()!=null){
			oldEntity.setAccountSummay(newEntity.getAccountSummay());
		}
	}

	@Override
	public Long getKey(PublicAccounts obj) {
		// A null entity gives a null key instead of throwing.
		if(obj!=null)return obj.getAccountId();
		return null;
	}
}
