package greendao.user;

/**
 * Entity mapped to table USER_CARE_LIST.
 */
public class UserCareList {

    private Long id;
    private Integer uid;

    /** Set by the DAO while an update binds this entity, so it binds the update values. */
    public boolean updateFlag;

    public UserCareList() {
    }

    public UserCareList(Long id, Integer uid) {
        this.id = id;
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public UserCareList setId(Long id) {
        this.id = id;
        return this;
    }

    public Integer getUid() {
        return uid;
    }

    public UserCareList setUid(Integer uid) {
        this.uid = uid;
        return this;
    }
}
