/*
 * Plain holder for one mention: an id, a name, and a start and end index, each with a getter and
 * setter. Nothing checks the indices against each other or against the text. LDSpan draws the name
 * and returns this object from getPerson.
 */
package lenovo.com.bbs.view;

/**
 * A mention in the editor: who, and where its "@name " text stands.
 */
public class Person {
    private String id;
    private String name;
    private int startIndex;
    private int endIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
