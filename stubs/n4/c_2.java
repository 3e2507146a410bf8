// Stand-in for the Play Tasks on-complete listener.
package n4;

public interface c_2 {
    void s(m_2 task);
}
