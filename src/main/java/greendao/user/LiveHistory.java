package greendao.user;

/**
 * Entity mapped to table LIVE_HISTORY.
 */
public class LiveHistory {

    private Long id;
    private Integer roomId;
    private Integer channelId;
    private String name;
    private String time;
    private String roomName;

    /** Set by the DAO while an update binds this entity, so it binds the update values. */
    public boolean updateFlag;

    public LiveHistory() {
    }

    public LiveHistory(Long id, Integer roomId, Integer channelId, String name, String time, String roomName) {
        this.id = id;
        this.roomId = roomId;
        this.channelId = channelId;
        this.name = name;
        this.time = time;
        this.roomName = roomName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
