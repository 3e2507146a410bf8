package f;

// Stand-in for the AndroidX AppCompatActivity (obfuscated name): the same class as
// compat.CompatActivity.
public class l_2 extends compat.CompatActivity {
}
