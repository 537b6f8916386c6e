package lenovo.com.shoptour.bean;

/**
 * One cell of the date strip: its day, 1-based month, year, label ("03.07") and whether it is the
 * chosen one.
 */
public class DateBean {

    private int day;
    private int month;
    private int year;
    private String date;
    private boolean select;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
