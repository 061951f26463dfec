/*
 * Builds one half of the encode/decode window and turns its button clicks into calls on the owning
 * InterfazCodificador. The file chooser buttons store absolute paths in rutaArchivoTexto and
 * rutaArchivoCodigo, and the action buttons read those fields later, so a file has to be chosen
 * before acting on it. The codificar flag decides the button labels and whether the extra
 * code-file row or the Calcular button appears. Each outcome is reported to the user in a modal
 * message dialog.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * One side of the window. codificar selects encoding or decoding, and the action commands built
 * from nombre are the exact strings actionPerformed compares against.
 */
public class PanelAcciones extends JPanel implements ActionListener {
	/**
	 * Window that owns this panel; every encode, decode and calculate request is delegated to it.
	 */
	private InterfazCodificador interfaz;
	
	private JTextField cuadroTexto;
	private JButton accion1;
	private JButton accion2;
	private JButton calcular;
	private String nombre;
	private JLabel nombreArchivo;	
	private JButton seleccionArchivo;	
	private JButton seleccionCodigo;
	private JLabel nombreCodigo;
	/**
	 * Absolute paths from the last approved selection in each chooser; each stays null until a
	 * file is chosen and is passed on as is, and a later choice overwrites it.
	 */
	private String rutaArchivoTexto;
	private String rutaArchivoCodigo;

	public PanelAcciones(InterfazCodificador ventana, boolean codificar) {
		super();
		interfaz = ventana;
		
		JPanel principal = new JPanel();
		setLayout(new BorderLayout());
		setBorder(new LineBorder(Color.black));
		
		// With codificar false, accion1 gets the command "Decodificar Plano" and accion2 gets
		// "Decodificar Huffman".
		if(codificar)
			nombre = "Codificar";
		else
			nombre = "Decodificar";
		JLabel encabezado = new JLabel("Acción a Ejecutar");
		principal.add(encabezado);
		
		cuadroTexto = new JTextField(10);
		cuadroTexto.setEditable(false);
		
		accion1 = new JButton(nombre + " Plano"); 
		accion1.setActionCommand(nombre + " Plano");
		accion1.addActionListener(this); 
		principal.add(accion1);
		
		accion2 = new JButton(nombre + " Huffman");
		accion2.setActionCommand(nombre + " Huffman");
		accion2.addActionListener(this); 
		principal.add(accion2);
		
		calcular = new JButton("Calcular");
		calcular.setActionCommand("calcular");
		calcular.addActionListener(this);
				
		add(principal,BorderLayout.NORTH);
		
		nombreArchivo= new JLabel();	
		nombreCodigo = new JLabel();
		JPanel secundario = new JPanel();		
		JLabel archivo = new JLabel("Archivo para "+ nombre);
		JLabel codigo = new JLabel("Código para "+ nombre);
		
		seleccionArchivo = new JButton("Selecionar..."); 
		seleccionArchivo.setActionCommand("selecArchivo");
		seleccionArchivo.addActionListener(this); 
		
		seleccionCodigo = new JButton("Selecionar..."); 
		seleccionCodigo.setActionCommand("selecCodigo");
		seleccionCodigo.addActionListener(this); 
		
		secundario.add(archivo);
		secundario.add(nombreArchivo);
		secundario.add(seleccionArchivo);
		
		// Only decoding needs a second, code file, so only that side adds this selector row to
		// SOUTH; the encoding side puts Calcular beside its file selector instead.
		JPanel terciario = new JPanel();
		if(!codificar) {
			terciario.add(codigo);
			terciario.add(nombreCodigo);
			terciario.add(seleccionCodigo);
			add(terciario,BorderLayout.SOUTH);
		}
		else
			secundario.add(calcular);
		add(secundario,BorderLayout.CENTER);
	}
	public void actionPerformed(ActionEvent e) {
		File archivo = null;
		// A fresh chooser opening in ./data, relative to the working directory, is built on every
		// event, including clicks that never show it.
		JFileChooser fc = new JFileChooser("./data");
		String comando = e.getActionCommand();
		
		if(comando.equals("selecArchivo"))
		{
			int resultado= fc.showOpenDialog(this);
			// Cancelling or closing the dialog leaves the earlier path and label untouched.
			if(resultado == JFileChooser.APPROVE_OPTION)
			{
				archivo = fc.getSelectedFile();
				String nombreArchivo = archivo.getName();
				rutaArchivoTexto = archivo.getAbsolutePath();
				this.nombreArchivo.setText(nombreArchivo);
				this.nombreArchivo.setForeground( Color.RED );
			}
		}
		else if(comando.equals("selecCodigo"))
		{
			int resultado= fc.showOpenDialog(this);
			if(resultado == JFileChooser.APPROVE_OPTION)
			{
				archivo= fc.getSelectedFile();
				String nombreCodigo = archivo.getName();
				rutaArchivoCodigo = archivo.getAbsolutePath();
				this.nombreCodigo.setText(nombreCodigo);
				this.nombreCodigo.setForeground( Color.RED );
			}
		}
		else if(comando.equals("Codificar Plano")) {
			try {
				// The "plano" or "huffman" string is passed straight on to Codificador.codificar.
				interfaz.codificar(rutaArchivoTexto, "plano");
				JOptionPane.showMessageDialog(null,"Se codificó correctamente con código plano","Codificación", JOptionPane.INFORMATION_MESSAGE);
				// Only the label is cleared; rutaArchivoTexto keeps the path, so pressing an
				// action again reuses the same file.
				nombreArchivo.setText("");
			}
			catch (Exception e1) {
				// The exception is dropped, so the user sees only this generic message.
				JOptionPane.showMessageDialog(null,"Error en la codificación","Codificación", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (comando.equals("Decodificar Plano")) {
			try {
				// InterfazCodificador.decodificar treats "plano" as plain decoding and any other
				// string as Huffman.
				interfaz.decodificar(rutaArchivoTexto, rutaArchivoCodigo, "plano");
				JOptionPane.showMessageDialog(null,"Se decodificó correctamente con código plano","Decodificación", JOptionPane.INFORMATION_MESSAGE);
			}
			catch (Exception e1) {
				JOptionPane.showMessageDialog(null,"Error en la decodificación","Decodificación", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (comando.equals("Codificar Huffman")) {
			try {
				interfaz.codificar(rutaArchivoTexto, "huffman");
				JOptionPane.showMessageDialog(null,"Se codificó correctamente con código Huffman","Codificación", JOptionPane.INFORMATION_MESSAGE);
				nombreArchivo.setText("");
			}
			catch (Exception e1) {
				JOptionPane.showMessageDialog(null,"Error en la codificación Huffman","Codificación", JOptionPane.ERROR_MESSAGE);
			}
		} 
		else if(comando.equals("Decodificar Huffman")) {
			try {
				interfaz.decodificar(rutaArchivoTexto, rutaArchivoCodigo, "huffman");
				JOptionPane.showMessageDialog(null,"Se decodificó correctamente con código Huffman","Decodificación", JOptionPane.INFORMATION_MESSAGE);
			}
			catch (Exception e1) {
				JOptionPane.showMessageDialog(null,"Error en la decodificación Huffman","Decodificación", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if(comando.equals("calcular")) {
			try {
				// The text returned by the calculation is shown unchanged as the dialog message.
				String mensaje = interfaz.calcular(rutaArchivoTexto);
				JOptionPane.showMessageDialog(null, mensaje, "Cálculo", JOptionPane.INFORMATION_MESSAGE);
			}
			catch (Exception e1) {
				JOptionPane.showMessageDialog(null,"Error en el cálculo","Cálculo", JOptionPane.ERROR_MESSAGE);
			}
		}
		
	}	
	
	
	
}
