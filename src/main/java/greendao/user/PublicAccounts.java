package greendao.user;

/**
 * Entity mapped to table PUBLIC_ACCOUNTS.
 */
public class PublicAccounts {

    private Long accountId;
    private String accountName;
    private String accountIcon;
    private Integer accountType;
    private String accountSummay;

    /** Set by the DAO while an update binds this entity, so it binds the update values. */
    public boolean updateFlag;

    public PublicAccounts() {
    }

    public PublicAccounts(Long accountId, String accountName, String accountIcon, Integer accountType, String accountSummay) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.accountIcon = accountIcon;
        this.accountType = accountType;
        this.accountSummay = accountSummay;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountIcon() {
        return accountIcon;
    }

    public void setAccountIcon(String accountIcon) {
        this.accountIcon = accountIcon;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getAccountSummay() {
        return accountSummay;
    }

    public void setAccountSummay(String accountSummay) {
        this.accountSummay = accountSummay;
    }
}
