/*
 * Builds a bordered panel with a Calcular button whose "calcular" command is reported back to this
 * panel's own actionPerformed; the owning window is kept in interfaz.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class PanelCalculos extends JPanel implements ActionListener {
	private InterfazCodificador interfaz;
	private JButton calcular;
	private JTextField cuadroTexto;
	
	/**
	 * The button goes into the local principal panel, and the text field starts read-only with a
	 * fixed caption.
	 */
	public PanelCalculos(InterfazCodificador ventana) {
		super();
		interfaz= ventana;
		
		JPanel principal = new JPanel();
		setLayout(new BorderLayout());
		setBorder(new LineBorder(Color.black));
		
		cuadroTexto = new JTextField(10);
		cuadroTexto.setEditable(false);
		cuadroTexto.setText("Archivo para Calcular");
		
		calcular = new JButton("Calcular");
		calcular.setActionCommand("calcular");
		calcular.addActionListener(this); 
		principal.add(calcular);
	}
	
	
	public void actionPerformed(ActionEvent e) { 
		
	}
}
