package unnamed;

/**
 * One category of the tabs: its name, the asset file of its phrases and how many it holds.
 */
public final class Categoria {
    public final String nome;
    public final String arquivo;
    public final int quantidade;

    public Categoria(String nome, String arquivo, int quantidade) {
        this.nome = nome;
        this.arquivo = arquivo;
        this.quantidade = quantidade;
    }
}
