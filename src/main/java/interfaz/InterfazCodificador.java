package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import mundo.Codificador;

/**
*	Clase Codificador / Decodificador <br>
*	@see Codificador
* 	Utiliza la clase Codificador para los cálculos y codificaciones principales
* 	Proporciona la interfaz grafica
* 	Proporciona la comunicación con usuario
*/ 
public class InterfazCodificador extends JFrame {

	/**
	 * Elemento de Codificador
	 * Elemento principal para codificar y decodificar
	 */
	private Codificador code;
	/**
	 * Panel General del Codificador
	 * Panel principal con grid de 1*2
	 */
	private JPanel principal;
	/**
	 * Panel para los botones de Decodificar
	 */
	private PanelAcciones panelDecodificador;
	/**
	 * Panel para los botones de Codificar
	 */
	private PanelAcciones panelCodificador;
	/**
	 * Panel para los cálculos
	 */
	private PanelCalculos panelCalculo;

	/**
	* Constructor de la clase
	* Instancia los elementos necesarios para la apariencia de la interfaz grafica
	*/
	public InterfazCodificador(){
		super();
		setTitle("Codificador / Decodificador");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
	
		principal = new JPanel();
		// One row, two columns: the encoding panel lands on the left and the decoding panel on the
		// right, in the order they are added.
		principal.setLayout(new GridLayout(1,2));
		principal.setBorder(new LineBorder(Color.black));
		add(principal,BorderLayout.CENTER);

		// The boolean picks the panel's mode: true builds the "Codificar" buttons plus Calcular,
		// false the "Decodificar" buttons plus the code-file selector.
		panelCodificador = new PanelAcciones(this,true);
		principal.add(panelCodificador);
		panelDecodificador = new PanelAcciones(this,false);
		principal.add(panelDecodificador);

		// pack sizes the window to its panels, so it has to run after both are added and before
		// setVisible.
		pack();
		setVisible(true);
	}
	
	/**
	* Codifica un archivo en texto plano o un archivo código Huffman
	* @param ruta es el String que recibe la ruta del archivo a codificar
	* @param comando es el String que denota el tipo de codificación a implementar
	* @throws Exception	en caso de error al codificar
	*/
	public void codificar(String ruta, String comando) throws Exception { 
		// code is null until actualizarCodificador is called; a call before that throws
		// NullPointerException.
		code.codificar(ruta, comando);
	}
	
	/**
	* Decodifica un archivo en texto plano o un archivo código Huffman
	* @param rutaTexto	es el String que posee la ruta del archivo a decodificar
	* @param rutaCodigo	es el String que posee la ruta del archivo del código
	* @param comando	es el String que denota el tipo de decodificación a implementar
	* @throws Exception	en caso de error al decodificar
	*/
	public void decodificar(String rutaTexto, String rutaCodigo, String comando) throws Exception { 
		// Only the exact, case-sensitive "plano" selects plain decoding; any other command,
		// "huffman" included, goes to Huffman decoding. A null comando throws
		// NullPointerException.
		if(comando.equals("plano"))
			code.decodificarPlano(rutaTexto, rutaCodigo);
		else
			code.decodificarHuffman(rutaTexto,rutaCodigo);
	}

	/**
	* Realiza los cálculos sobre un archivo pasado por parámetro
	* @param rutaTexto	es el String que posee la ruta del archivo al cual realizar los cálculos 
	* @return 	el String que posee los datos calculados para el archivo
	* @throws Exception	en caso de error en el cálculo
	*/
	public String calcular(String rutaTexto) throws Exception { 
		return code.calcular(rutaTexto);
	}
	
	/**
	 * Asigna el codificador pasado por parametro
	 * @param codificador es el Codificador a utilizar
	 */
	public void actualizarCodificador(Codificador codificador){
		this.code = codificador;
	}
	
	/**
	* Cierra la interfaz grafica
	*/	
	public void dispose() { 
		super.dispose(); 
	} 
	
	/**
	* Main para correr el programa
	*/
	public static void main(String[] args) {
		// The window is built and shown first and the Codificador is attached right after; the
		// buttons reach a working codificador only once it is set.
		InterfazCodificador inter = new InterfazCodificador();	
		Codificador codif = new Codificador();
		inter.actualizarCodificador(codif);
	}
	
	
}// Fin de la clase InterfazCodificador
