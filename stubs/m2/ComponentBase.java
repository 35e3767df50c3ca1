// Stand-in for the chart library's chart component base (the library is not served here): a part
// of the chart that can be switched on or off. The chart's description is one.
package m2;

public class ComponentBase {

    /** Whether the component is shown. */
    public boolean a = true;
}
