// Stand-in for Google Mobile Ads SDK internals (a Dagger module; shared name, other families may add members).
package unnamed;

class ProvidesModule {
    Value provide() {
        return new Value();
    }

    static class Value {
    }
}
