package greendao.common;

/**
 * Entity mapped to table CT_CODE.
 */
public class CtCode {

    private Long id;
    private String cnm;
    private String num;
    private String pinyin;

    /** Set by the DAO while an update binds this entity, so it binds the update values. */
    public boolean updateFlag;

    public CtCode() {
    }

    public CtCode(Long id, String cnm, String num, String pinyin) {
        this.id = id;
        this.cnm = cnm;
        this.num = num;
        this.pinyin = pinyin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCnm() {
        return cnm;
    }

    public void setCnm(String cnm) {
        this.cnm = cnm;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
