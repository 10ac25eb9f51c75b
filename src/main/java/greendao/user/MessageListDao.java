/*
 * Maps MessageList entities to the MESSAGE_LIST SQLite table: it creates and drops the table,
 * binds entity fields to statement parameters, and builds entities from cursor rows. One column
 * order, id through draft as positions 0 to 9, is shared by Properties, createTable, readEntity
 * and the binding methods, which use that position plus one as the parameter index.
 * updateInsideSynchronized sets an updateFlag on the entity, and bindValues reads and clears that
 * flag to pick a binding method. updateWithWhere and deleteWithWhere load the rows that match
 * every given condition, update or delete each one in turn, and return how many matched.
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
 * DAO for table MESSAGE_LIST.
*/
public class MessageListDao extends a_2<MessageList, Long> {

    /**
     * Table name; the same literal appears in the CREATE, DROP and index statements below.
     */
    public static final String TABLENAME = "MESSAGE_LIST";
    
    /**
     * Properties of entity MessageList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {   
        /**
         * The true argument makes ordinal 0 the primary key. Each ordinal equals the column's
         * position in createTable and the cursor offset added in readEntity, so changing one means
         * changing all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");   
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");   
        public final static Property MessageTitle = new Property(2, String.class, "messageTitle", false, "MESSAGE_TITLE");   
        public final static Property MessageContent = new Property(3, String.class, "messageContent", false, "MESSAGE_CONTENT");   
        public final static Property MessageTime = new Property(4, Long.class, "messageTime", false, "MESSAGE_TIME");   
        public final static Property MessageType = new Property(5, Integer.class, "messageType", false, "MESSAGE_TYPE");   
        public final static Property MessageTalker = new Property(6, String.class, "messageTalker", false, "MESSAGE_TALKER");   
        public final static Property MessageTalkerUid = new Property(7, String.class, "messageTalkerUid", false, "MESSAGE_TALKER_UID");   
        public final static Property MessageUnreadCount = new Property(8, Integer.class, "messageUnreadCount", false, "MESSAGE_UNREAD_COUNT");   
        public final static Property Draft = new Property(9, Integer.class, "draft", false, "DRAFT");   
    }


    public MessageListDao(DaoConfig config) {
        super(config);
    }
    
    public MessageListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the prefix goes into both the table and the index statement, for
        // example "CREATE TABLE IF NOT EXISTS 'MESSAGE_LIST' (". A repeated call on an existing
        // schema then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so when an insert leaves it NULL SQLite assigns
        // a new id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE_LIST' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MESSAGE_ID' TEXT," + // 1: messageId
                "'MESSAGE_TITLE' TEXT," + // 2: messageTitle
                "'MESSAGE_CONTENT' TEXT," + // 3: messageContent
                "'MESSAGE_TIME' INTEGER," + // 4: messageTime
                "'MESSAGE_TYPE' INTEGER," + // 5: messageType
                "'MESSAGE_TALKER' TEXT," + // 6: messageTalker
                "'MESSAGE_TALKER_UID' TEXT," + // 7: messageTalkerUid
                "'MESSAGE_UNREAD_COUNT' INTEGER," + // 8: messageUnreadCount
                "'DRAFT' INTEGER);"); // 9: draft
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_LIST_ID ON MESSAGE_LIST" +
                " (ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageList entity) {
    	// The flag is true only after updateInsideSynchronized has set it, so updates get the
    	// update binding and everything else gets the insert binding.
    	if(entity.updateFlag){
    		bindValues_update(stmt, entity);
    	}else{
    		bindValues_insert(stmt, entity);
    	}
    	// The flag is cleared after every bind, so the next use of the same entity counts as an
    	// insert unless updateInsideSynchronized sets the flag again.
    	entity.updateFlag=false;
    }
    
    private void bindValues_update(SQLiteStatement stmt, MessageList entity){
        // Null fields are skipped below, so clearing first makes their parameters read as NULL
        // rather than as values left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based and one more than the Properties ordinal: id binds to
            // 1 and draft to 10.
            stmt.bindLong(1, id);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(3, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(4, messageContent);
        }
 
        Long messageTime = entity.getMessageTime();
        if (messageTime != null) {
            stmt.bindLong(5, messageTime);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // Integer columns are bound with bindLong, and the int value widens to long without
            // loss.
            stmt.bindLong(6, messageType);
        }
 
        String messageTalker = entity.getMessageTalker();
        if (messageTalker != null) {
            stmt.bindString(7, messageTalker);
        }
 
        String messageTalkerUid = entity.getMessageTalkerUid();
        if (messageTalkerUid != null) {
            stmt.bindString(8, messageTalkerUid);
        }
 
        Integer messageUnreadCount = entity.getMessageUnreadCount();
        if (messageUnreadCount != null) {
            stmt.bindLong(9, messageUnreadCount);
        }
 
        Integer draft = entity.getDraft();
        if (draft != null) {
            stmt.bindLong(10, draft);
        }
 
    }

    private void bindValues_insert(SQLiteStatement stmt, MessageList entity) {
        // Follows the same rule as the update binding: reset every parameter, then bind only
        // non-null fields. A null id therefore stays NULL and SQLite assigns one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(3, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(4, messageContent);
        }
 
        Long messageTime = entity.getMessageTime();
        if (messageTime != null) {
            stmt.bindLong(5, messageTime);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(6, messageType);
        }
 
        String messageTalker = entity.getMessageTalker();
        if (messageTalker != null) {
            stmt.bindString(7, messageTalker);
        }
 
        String messageTalkerUid = entity.getMessageTalkerUid();
        if (messageTalkerUid != null) {
            stmt.bindString(8, messageTalkerUid);
        }
 
        Integer messageUnreadCount = entity.getMessageUnreadCount();
        if (messageUnreadCount != null) {
            stmt.bindLong(9, messageUnreadCount);
        }
 
        Integer draft = entity.getDraft();
        if (draft != null) {
            stmt.bindLong(10, draft);
        }
 
    }

    @Override
    protected void updateInsideSynchronized(MessageList entity, SQLiteStatement stmt, boolean lock) {
    	// The flag is set before delegating, so a bindValues call made during this update takes
    	// the update branch.
    	entity.updateFlag=true;
        super.updateInsideSynchronized(entity, stmt, lock);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, and a NULL column gives a null key rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageList readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. isNull is checked first, so NULL columns
        // become null fields.
        MessageList entity = new MessageList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageContent
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // messageTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // messageType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // messageTalker
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // messageTalkerUid
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // messageUnreadCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // draft
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageList entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null handling as the
        // constructing readEntity. Every field is overwritten, including ones that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMessageType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMessageTalker(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessageTalkerUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageUnreadCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDraft(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageList entity, long rowId) {
        // Stores the SQLite rowId as the id; because ID is the INTEGER PRIMARY KEY, the two are
        // the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

	@Override
	public int updateWithWhere(MessageList entity, List<WhereCondition> conditions) {
		// Returns 0 for a null entity or when no rows match, -1 when there are no conditions, and
		// otherwise the number of rows updated.
		if(entity==null)return 0;
		if(conditions==null||conditions.size()<=0){
			// With no conditions the entity itself is updated by its own key, and -1 signals that
			// no rows were counted.
			this.update(entity);
			return -1;
		}
		QueryBuilder<MessageList> qb=queryBuilder();
		for(WhereCondition _item:conditions){
			// Each condition is added with its own where call, so a row must satisfy all of them
			// to match.
			qb.where(_item);
		}
		List<MessageList> list=qb.build().list();
		if(list!=null&&list.size()>0){
			for(MessageList _item:list){
				// Merges the non-null fields of entity into each loaded row, then saves that row.
				// For example, an entity with only draft set to 1 and conditions matching 3 rows
				// sets DRAFT to 1 in those 3 rows, leaves their other columns alone and returns 3.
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
			// Null or empty conditions delete nothing and return -1, so an empty list never clears
			// the table.
			return -1;
		}
		QueryBuilder<MessageList> qb=queryBuilder();
		for(WhereCondition _item:conditions){
			qb.where(_item);
		}
		List<MessageList> list=qb.build().list();
		if(list!=null&&list.size()>0){
			for(MessageList _item:list){
				// Rows are loaded first and then deleted one call at a time; the return value is
				// the number loaded.
				this.delete(_item);
			}
			return list.size();
		}
		
		return 0;
	}

	/**
	 * Copies each non-null field of newEntity onto oldEntity, so a null in newEntity means "leave
	 * unchanged". This merge has no way to set a column to NULL.
	 */
	private void updateEntity(MessageList oldEntity, MessageList newEntity) {
		// A non-null id is copied only when the old entity has none, so the key the following
		// update uses is kept.
		if(newEntity.getId()!=null&&oldEntity.getId()==null){
			oldEntity.setId(newEntity.getId());
		}
		if(newEntity.getMessageId()!=null){
			oldEntity.setMessageId(newEntity.getMessageId());
		}
		if(newEntity.getMessageTitle()!=null){
			oldEntity.setMessageTitle(newEntity.getMessageTitle());
		}
		if(newEntity.getMessageContent()!=null){
			oldEntity.setMessageContent(newEntity.getMessageContent());
		}
		if(newEntity.getMessageTime()!=null){
			oldEntity.setMessageTime(newEntity.getMessageTime());
		}
		if(newEntity.getMessageType()!=null){
			oldEntity.setMessageType(newEntity.getMessageType());
		}
		if(newEntity.getMessageTalker()!=null){
			oldEntity.setMessageTalker(newEntity.getMessageTalker());
		}
		if(newEntity.getMessageTalkerUid()!=null){
			oldEntity.setMessageTalkerUid(newEntity.getMessageTalkerUid());
		}
		if(newEntity.getMessageUnreadCount()!=null){
			oldEntity.setMessageUnreadCount(newEntity.getMessageUnreadCount());
		}
		if(newEntity.getDraft()!=null){
			oldEntity.setDraft(newEntity.getDraft());
		}
	}

	@Override
	public Long getKey(MessageList obj) {
		// A null entity gives a null key instead of throwing.
		if(obj!=null)return obj.getId();
		return null;
	}
}
