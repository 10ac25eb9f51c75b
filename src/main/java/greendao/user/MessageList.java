package greendao.user;

/**
 * Entity mapped to table MESSAGE_LIST.
 */
public class MessageList {

    private Long id;
    private String messageId;
    private String messageTitle;
    private String messageContent;
    private Long messageTime;
    private Integer messageType;
    private String messageTalker;
    private String messageTalkerUid;
    private Integer messageUnreadCount;
    private Integer draft;

    /** Set by the DAO while an update binds this entity, so it binds the update values. */
    public boolean updateFlag;

    public MessageList() {
    }

    public MessageList(Long id, String messageId, String messageTitle, String messageContent, Long messageTime, Integer messageType, String messageTalker, String messageTalkerUid, Integer messageUnreadCount, Integer draft) {
        this.id = id;
        this.messageId = messageId;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.messageTime = messageTime;
        this.messageType = messageType;
        this.messageTalker = messageTalker;
        this.messageTalkerUid = messageTalkerUid;
        this.messageUnreadCount = messageUnreadCount;
        this.draft = draft;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(Long messageTime) {
        this.messageTime = messageTime;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getMessageTalker() {
        return messageTalker;
    }

    public void setMessageTalker(String messageTalker) {
        this.messageTalker = messageTalker;
    }

    public String getMessageTalkerUid() {
        return messageTalkerUid;
    }

    public void setMessageTalkerUid(String messageTalkerUid) {
        this.messageTalkerUid = messageTalkerUid;
    }

    public Integer getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public void setMessageUnreadCount(Integer messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public Integer getDraft() {
        return draft;
    }

    public void setDraft(Integer draft) {
        this.draft = draft;
    }
}
