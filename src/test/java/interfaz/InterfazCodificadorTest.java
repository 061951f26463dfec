package interfaz;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mundo.Codificador;

/**
 * Pruebas de la ventana unida al Codificador como lo hace main
 * Los archivos se escriben en una carpeta temporal, que hace de carpeta de trabajo
 */
public class InterfazCodificadorTest {

	/**
	 * Texto con acentos, espacios, guiones y dos líneas
	 */
	private static final String TEXTO = "Canción del año - prueba\nÁrbol, pingüino y más-texto";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private String carpetaTrabajo;
	private InterfazCodificador interfaz;
	private Codificador codificador;

	@Before
	public void iniciar() {
		carpetaTrabajo = System.getProperty("user.dir");
		System.setProperty("user.dir", carpeta.getRoot().getPath());
		interfaz = new InterfazCodificador();
		codificador = new Codificador();
		interfaz.actualizarCodificador(codificador);
	}

	@After
	public void terminar() {
		interfaz.dispose();
		System.setProperty("user.dir", carpetaTrabajo);
	}

	private String escribir(String nombre, String texto) throws Exception {
		File archivo = new File(carpeta.getRoot(), nombre);
		Files.write(archivo.toPath(), texto.getBytes(UTF_8));
		return archivo.getPath();
	}

	private File archivo(String nombre) {
		return new File(carpeta.getRoot(), nombre);
	}

	/**
	 * Codifica y decodifica el texto con el tipo dado, y compara el resultado sin saltos de línea
	 */
	private void codificarYDecodificar(String tipo, String texto) throws Exception {
		interfaz.codificar(escribir("texto.txt", texto), tipo);
		interfaz.decodificar(archivo("comp_" + tipo + "_texto.txt").getPath(), archivo("codigo_" + tipo + "_texto.txt").getPath(), tipo);
		String decodificado = new String(Files.readAllBytes(archivo("decomp_" + tipo + "_texto.txt").toPath()), UTF_8);
		assertEquals(texto.replace("\n", "") + System.lineSeparator(), decodificado);
	}

	@Test
	public void codificarYDecodificarPlano() throws Exception {
		codificarYDecodificar("plano", TEXTO);
		// Un solo caracter distinto
		codificarYDecodificar("plano", "aaa");
	}

	@Test
	public void codificarYDecodificarHuffman() throws Exception {
		codificarYDecodificar("huffman", TEXTO);
		codificarYDecodificar("huffman", "aaa");
	}

	@Test
	public void calcular() throws Exception {
		String ruta = escribir("aabc.txt", "aabc");
		interfaz.codificar(ruta, "plano");
		interfaz.codificar(ruta, "huffman");
		double razon = (double) archivo("comp_huffman_aabc.txt").length() / archivo("comp_plano_aabc.txt").length();
		assertEquals("Razón entre tamaño de los archivos (Huffman/Plano): " + razon + "\n"
				+ "Razón entre la entropía y la longitud de palabra código plana: 0.75", interfaz.calcular(ruta));
		// Un solo caracter distinto: entropía 0 sobre palabras de 1 bit
		assertTrue(interfaz.calcular(escribir("aaaa.txt", "aaaa")).endsWith("código plana: 0.0"));
	}

	@Test(expected = Exception.class)
	public void codificarArchivoInexistente() throws Exception {
		interfaz.codificar(archivo("no_existe.txt").getPath(), "plano");
	}

	/**
	 * Las palabras planas son distintas y de un mismo ancho; las de Huffman, libres de prefijos
	 */
	@Test
	public void palabrasClave() throws Exception {
		String ruta = escribir("texto.txt", TEXTO);
		interfaz.codificar(ruta, "plano");
		List<String> planas = codificador.palabrasClave;
		assertEquals(codificador.chars.size(), new HashSet<>(planas).size());
		for (String palabra : planas)
			assertEquals(codificador.tamanhoPalabra, palabra.length());

		interfaz.codificar(ruta, "huffman");
		List<String> huffman = codificador.palabrasClave;
		assertEquals(codificador.chars.size(), huffman.size());
		for (int i = 0; i < huffman.size(); i++)
			for (int j = 0; j < huffman.size(); j++)
				assertFalse(i != j && huffman.get(j).startsWith(huffman.get(i)));
	}
}
