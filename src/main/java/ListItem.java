/**
 * One event as the wizard lists it: the id that is posted and the name that is shown.
 */
public class ListItem
    {
    public ListItem(String id, String name)
        {
        theId = id;
        theName = name;
        }


    public String theId;
    public String theName;
    }
