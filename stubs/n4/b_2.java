// Stand-in for the Play Tasks on-failure listener.
package n4;

public interface b_2 {
    void g(Exception exception);
}
