package greendao.common;

/**
 * Entity mapped to table APP_CONFIG_INFO.
 */
public class AppConfigInfo {

    private Long id;
    private String key;
    private String value;
    private String updateTime;

    /** Set by the DAO while an update binds this entity, so it binds the update values. */
    public boolean updateFlag;

    public AppConfigInfo() {
    }

    public AppConfigInfo(Long id, String key, String value, String updateTime) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
