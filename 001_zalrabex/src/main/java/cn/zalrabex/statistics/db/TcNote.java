/*
 * Holds one stored record: a nullable Long id and three string columns, with no logic beyond
 * getters and setters.
 */
package cn.zalrabex.statistics.db;

public class TcNote {

    private Long id;
    private String firstCloumn;
    private String secondCloumn;
    private String thirdCloumn;

    public TcNote() {
    }

    /**
     * Leaves all three columns null.
     */
    public TcNote(Long id) {
        this.id = id;
    }

    /**
     * Takes its arguments in the order id, first, second, third column; any of them may be null,
     * since nothing is checked.
     */
    public TcNote(Long id, String firstCloumn, String secondCloumn, String thirdCloumn) {
        this.id = id;
        this.firstCloumn = firstCloumn;
        this.secondCloumn = secondCloumn;
        this.thirdCloumn = thirdCloumn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstCloumn() {
        return firstCloumn;
    }

    public void setFirstCloumn(String firstCloumn) {
        this.firstCloumn = firstCloumn;
    }

    public String getSecondCloumn() {
        return secondCloumn;
    }

    public void setSecondCloumn(String secondCloumn) {
        this.secondCloumn = secondCloumn;
    }

    public String getThirdCloumn() {
        return thirdCloumn;
    }

    public void setThirdCloumn(String thirdCloumn) {
        this.thirdCloumn = thirdCloumn;
    }

}
