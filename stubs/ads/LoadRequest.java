// Stand-in for the Google Mobile Ads request under a second name: the same class as y2.f_2.
package ads;

public class LoadRequest extends y2.f_2 {
    public LoadRequest(RequestBuilder builder) {
        super(builder);
    }
}
