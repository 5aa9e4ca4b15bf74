// Stand-ins for hamcrest's BaseDescription and SelfDescribing as renamed in the MISC fragments of unnamed/
// (DescriptionBuilder); only the members that file calls.
package unnamed;

abstract class DescriptionBase {
    DescriptionBase appendDescriptionOf(SelfDescribing value) {
        value.describeTo(this);
        return this;
    }

    abstract void appendChar(char c);

    abstract void appendString(String str);
}

interface SelfDescribing {
    void describeTo(DescriptionBase description);
}
