package unnamed;

/** The Toolbox switches of PackageUtils under the name ProfileSyncPresenter uses. */
public class AppFlags extends PackageUtils {
}
