package mundo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Codifica y decodifica documentos con los métodos plano y Huffman
 */
public class Codificador
{
	/**
	 * Palabras clave calculadas para el código
	 */
	public ArrayList palabrasClave;
	/**
	 * Caracteres del documento
	 */
	public ArrayList caracteres;
	/**
	 * Caracteres existentes en el documento (sin repetidos)
	 */
	public ArrayList chars;

	/**
	 * Tamaño de las palabras clave
	 */
	public int tamanhoPalabra;

	/**
	 * Cantidad posible de palabras clave
	 */
	public int cantPalabras;

	/**
	 * Constructor de la clase
	 */
	public Codificador ()
	{
		inicializarVariables();
	}

	/**
	 * Inicializa la mayoría de variables globales de la clase
	 */
	public void inicializarVariables()
	{
		palabrasClave = new ArrayList();
		caracteres = new ArrayList();
		chars = new ArrayList();
		tamanhoPalabra = 0;
		cantPalabras = 0;
	}

	/**
	 * Método que codifica un documento de acuerdo al método que elija el usuario
	 * @param ruta Ruta del documento a ser codificado
	 * @param tipo Puede ser huffman o plano, según el método que elija el usuario
	 * @throws Exception Error en la codificación
	 */
	public void codificar (String ruta, String tipo) throws Exception
	{
		// Clears the lists so repeated calls do not add to the previous document.
		inicializarVariables();
		File archivo = new File(ruta);

		try 
		{
			// Lectura de documento e ingreso de caracteres en ArrayList
			FileReader reader = new FileReader(archivo);
			BufferedReader lector = new BufferedReader(reader);

			String linea = lector.readLine();

			while (linea != null)
			{
				// Se utiliza el split “” para separar en cada posición del string
				String[] cars = linea.split("");
				for(int i = 0; i < cars.length; i++)
				{
					caracteres.add(cars[i]);
				}
				linea = lector.readLine();
			}

			lector.close();
			reader.close();

			/*
			 * chars tendrá todos los caracteres que existan en caracteres sin repetidos, 
			 * son cominados para generar las palabras claves
			 */
			String primerCaracter =  (String) caracteres.get(0);
			chars.add(primerCaracter);

			// Keeps the order of first appearance, and words are later assigned by position in
			// this list.
			for(int i = 1; i < caracteres.size(); i++)
			{
				boolean repetido = false;
				String char1 = (String) caracteres.get(i);

				for(int j = i-1; j >=0 && repetido == false; j--)
				{
					String char2 = (String) caracteres.get(j);
					if(char1.equals(char2))
					{
						repetido = true;
					}
				}

				if(repetido == false)
				{
					chars.add(char1);
				}
			}

			// Cálculo del tamaño de la palabra clave
			int tamanhoAlfabeto = chars.size();
			// Bits needed to give each distinct character its own word. For example, 5 characters
			// give ceil(2.32) = 3 bits and 8 possible words. A single character still gets 1 bit.
			tamanhoPalabra = Math.max(1, (int) (Math.ceil(Math.log(tamanhoAlfabeto) / Math.log(2))));
			cantPalabras = (int) (Math.pow(2, tamanhoPalabra));

			// Generación de palabras clave de acuerdo al tipo de método de compresión seleccionado
			if(tipo.equals("plano"))
			{
				generarPalabrasClavePlano();
			}
			else if(tipo.equals("huffman"))
			{
				generarPalabrasClaveHuffman();
			}

			/*
			 * Se cambia cada caracter en caracteres por la palabra secreta dándole el mismo
			 * identificador
			 */
			for(int i = 0; i < caracteres.size(); i++)
			{
				String char1 = (String) caracteres.get(i);
				for(int j = 0; j < chars.size(); j++)
				{
					String char2 = (String) chars.get(j);
					if(char1.equals(char2))
					{
						// palabrasClave and chars are parallel lists: the word at index j encodes
						// the character at index j.
						String palabraCodigo = (String) palabrasClave.get(j);
						caracteres.set(i, palabraCodigo);
						break;
					}
				}
			}

			// Nombre del archivo de texto comprimido
			String nombreArchivo = "comp_" + tipo + "_" + archivo.getName();

			// Creación del archivo de texto comprimido
			String directorio = System.getProperty("user.dir");
			String rutaFinal = directorio + File.separator + nombreArchivo;
			File file = new File(rutaFinal);

			// Escritura del archivo de texto comprimido
			PrintWriter pWriter = new PrintWriter(file);
			String textoFinal = "";
			for(int i = 0; i < caracteres.size(); i++)
			{
				String charac = (String) caracteres.get(i);
				textoFinal += charac;
			}
			// All encoded text goes on one line, so the original line structure is not kept.
			pWriter.println(textoFinal);
			pWriter.close();

			// Nombre del archivo con caracteres y palabras clave generadas
			String nombreArchivo2 = "codigo_" + tipo + "_" + archivo.getName();

			// Creación del archivo de palabras clave de resto
			String rutaFinal2 = directorio + File.separator + nombreArchivo2;
			File file2 = new File(rutaFinal2);

			// Escritura del archivo código con las palabras clave generadas
			PrintWriter pWriter2 = new PrintWriter(file2);
			// Only the plano decoder expects this header. The Huffman code file holds nothing but
			// character-word pairs.
			if(tipo.equals("plano"))
			{
				pWriter2.println("TamanhoPalabraClave" + "-" + tamanhoPalabra);
			}

			for(int i = 0; i < chars.size(); i++)
			{
				String charac = (String) chars.get(i);
				String palabra = (String) palabrasClave.get(i);
				pWriter2.println(charac + "-" + palabra);
			}
			pWriter2.close();
		}
		catch(IOException e) 
		{
			throw new Exception("Error en la codificación.");
		} 
	}

	/**
	 * Genera las palabras clave de la codificación plana para cada caracter en chars
	 */
	public void generarPalabrasClavePlano()
	{
		// Character i (counting from 1) gets cantPalabras - i in binary, padded to tamanhoPalabra
		// digits, so every word is distinct and has the same width. For example, with cantPalabras
		// 8 and tamanhoPalabra 3, i=1 gives "111", i=2 gives "110" and i=8 gives "000".
		for(int i = 1; i <= chars.size(); i++)
		{
			String palabra = "";
			double conteo = cantPalabras;
			int k = i;

			for (int j = 1; j <= tamanhoPalabra; j++)
			{
				if(k <= (conteo / 2.0)) 
				{
					palabra = palabra + "1";
					conteo = conteo / 2.0;
				} 
				else 
				{
					palabra = palabra + "0";
					conteo = conteo / 2.0;
					k = (int) (k - conteo);
				}
			}
			palabrasClave.add(palabra);
		}
	}

	/**
	 * Genera las palabras clave de la codificación Huffman
	 */
	public void generarPalabrasClaveHuffman()
	{
		// frecuencias tiene la frecuencia de todos los caracteres presentes en chars
		ArrayList frecuencias = new ArrayList();

		// Se inicializa palabrasClave dejando todas las palabras vacías
		for(int i = 0; i < chars.size(); i++)
		{
			palabrasClave.add("");
		}

		/*
		 * Se crea una lista auxiliar con la frecuencia en la primera posición y el índice 
		 * del caracter en el arraylist chars en la segunda posición, esta lista se guarda 
		 * en frecuencias
		 */
		for(int i = 0; i < chars.size(); i++)
		{
			String carac = (String) chars.get(i);
			int contador = 0;

			for(int j = 0; j < caracteres.size(); j++)
			{
				String carac2 = (String) caracteres.get(j);
				if(carac2.equals(carac))
				{
					contador++;
				}
			}
			ArrayList aux = new ArrayList();
			aux.add(contador);
			aux.add(i);
			frecuencias.add(aux);
		}

		// Each entry in frecuencias is [frequency, indices into chars...]. Each pass merges the
		// two lowest entries and prefixes a bit to the words of every character inside them. This
		// builds the words from leaf to root, so no word is a prefix of another.
		boolean parar = false;
		// Un solo caracter distinto no forma árbol: recibe la palabra "0"
		if(chars.size() == 1)
		{
			palabrasClave.set(0, "0");
			parar = true;
		}
		// Se analizan las menores frecuencias del documento original 
		while(parar == false)
		{
			// Se guardan los índices en frecuencias de las menores frecuencias
			int indiceFrecMenor1 = -1;

			// Segundo índice de menor frecuencia
			int indiceFrecMenor2 = -1;

			// Menor frecuencia
			int frecMenor1 = Integer.MAX_VALUE;

			// Segunda menor frecuencia
			int frecMenor2 = Integer.MAX_VALUE;

			for(int i = 0; i < frecuencias.size(); i++)
			{
				ArrayList aux1 = (ArrayList) frecuencias.get(i);
				int frec1 = (int) aux1.get(0);

				if(frec1 < frecMenor1)
				{
					frecMenor1 = frec1;
					indiceFrecMenor1 = i;
				}				
			}

			// Skipping indiceFrecMenor1 stops the same entry being picked twice. Because the test
			// is strict, ties go to the earliest position.
			for(int i = 0; i < frecuencias.size(); i++)
			{
				ArrayList aux1 = (ArrayList) frecuencias.get(i);
				int frec1 = (int) aux1.get(0);

				if(frec1 < frecMenor2 && i != indiceFrecMenor1)
				{
					frecMenor2 = frec1;
					indiceFrecMenor2 = i;
				}
			}

			// aux1 y aux2 tienen las frecuencias menores ya mencionadas y los caracteres involucrados
			// Lectura del dos frecuencias menores
			ArrayList aux1 = (ArrayList) frecuencias.get(indiceFrecMenor1);
			ArrayList aux2 = (ArrayList) frecuencias.get(indiceFrecMenor2);

			// frecuenciaNueva1 y frecuenciaNueva2 tienen la primera posición de las frecuencias encontradas
			int frecuenciaNueva1 = (int) aux1.get(0);
			int frecuenciaNueva2 = (int) aux2.get(0);
			int frecNueva = frecuenciaNueva1 + frecuenciaNueva2;

			ArrayList nuevo = new ArrayList();
			nuevo.add(frecNueva);

			// cont tendrá la cantidad de caracteres de la primera lista que se unen en la lista auxiliar
			int cont = 0;
			// Adición de todos los caracteres de la primera lista
			for(int i = 1; i < aux1.size(); i++)
			{
				int index = (int) aux1.get(i);
				nuevo.add(index);
				cont++;
			}

			// Adición de los caracteres de la segunda lista
			for(int i = 1; i < aux2.size(); i++)
			{
				int index = (int) aux2.get(i);
				nuevo.add(index);
			}

			// Creando la nueva lista: 
			frecuencias.remove(aux1);
			frecuencias.remove(aux2);
			frecuencias.add(nuevo);

			// Parará cuando no hayan más caracteres y el árbol esté bien construido
			if(frecuencias.size() == 1)
			{
				parar = true;
			}

			// Se guarda la lista obtenida (la nueva frecuencia y los caracteres involucrados)
			// nuevo was just appended, so the last entry is always the merged node.
			ArrayList lista1 = (ArrayList) frecuencias.get(frecuencias.size() - 1);

			/*
			 * Se generan las palabras clave con los datos obtenidos anteriormente:
			 * se antepone 0 a los caracteres de la primera lista y 1 a los de la segunda
			 */
			for(int i = 1; i < lista1.size(); i++)
			{
				int indice = 0;
				String palabra = "";

				// Positions 1..cont came from aux1 and get "0"; the rest came from aux2 and get
				// "1". For example, a=3, b=1, c=1 first gives b "0" and c "1", then merges [2,1,2]
				// with [3,0], giving b "00", c "01" and a "1".
				if(i >= cont + 1)
				{
					indice = (int) lista1.get(i);
					palabra = (String) palabrasClave.get(indice);
					palabra = "1" + palabra;
					palabrasClave.set(indice, palabra);
				}
				else
				{
					indice = (int) lista1.get(i);
					palabra = (String) palabrasClave.get(indice);
					palabra = "0" + palabra;
					palabrasClave.set(indice, palabra);
				}
			}		
		}		
	}

	/**
	 * Método que decodifica un documento comprimido con el método plano
	 * @param rutaTexto Ruta del documento comprimido
	 * @param rutaCodigo Ruta del archivo con las palabras clave calculadas
	 * @throws Exception Error en la decodificación
	 */
	public void decodificarPlano(String rutaTexto, String rutaCodigo) throws Exception
	{
		inicializarVariables();
		File archivoTexto = new File(rutaTexto);
		File archivoCodigo = new File(rutaCodigo);

		try 
		{
			// Lectura del archivo de código y estructura de las palabras clave
			FileReader readerCodigo = new FileReader(archivoCodigo);
			BufferedReader lectorCodigo = new BufferedReader(readerCodigo);

			String linea = lectorCodigo.readLine();

			// The plano code file starts with a "TamanhoPalabraClave-n" header. The block width n
			// must be read before any code words, and those begin on the second line.
			String[] primera = linea.split("-");
			tamanhoPalabra = Integer.parseInt(primera[1]);
			linea = lectorCodigo.readLine();

			while(linea != null)
			{
				String[] partes = linea.split("-");
				int cant = partes.length;
				// The code word is taken from the text after the last "-", and the character from
				// the text before it, so the line "--<word>" gives back '-'.
				palabrasClave.add(partes[cant - 1]);
				chars.add(linea.substring(0, linea.lastIndexOf("-")));
				linea = lectorCodigo.readLine();
			}

			lectorCodigo.close();
			readerCodigo.close();

			// Lectura del archivo comprimido
			FileReader readerTexto = new FileReader(archivoTexto);
			BufferedReader lectorTexto = new BufferedReader(readerTexto);

			linea = lectorTexto.readLine();

			while(linea != null)
			{
				// The text is cut into fixed-width blocks. Integer division drops any trailing
				// digits shorter than one word.
				int cant = linea.length() / tamanhoPalabra;
				for (int i = 0; i < cant; i++)
				{
					String bloque = linea.substring(i*tamanhoPalabra, (i+1)*tamanhoPalabra);
					caracteres.add(bloque);
				}
				linea = lectorTexto.readLine();
			}

			lectorTexto.close();
			readerTexto.close();

			// Cambiando las palabras clave por letras
			for(int j = 0; j < caracteres.size(); j++)
			{
				String car = (String) caracteres.get(j);
				boolean parar = false;

				for (int k = 0; k < palabrasClave.size() && parar == false; k++)
				{
					String pal = (String) palabrasClave.get(k);
					if(pal.equals(car))
					{
						String caracter = (String) chars.get(k);
						caracteres.set(j, caracter);
						parar = true;
					}
				}
			}

			// Nombre del nuevo archivo
			String name1 = archivoTexto.getName();
			// Dropping 11 characters removes the "comp_plano_" prefix that codificar adds to the
			// file name.
			String name = name1.substring(11, name1.length());
			String nombreArchivo = "decomp_plano_" + name;

			// Creación del nuevo archivo
			String directorio = System.getProperty("user.dir");
			String rutaFinal = directorio + File.separator + nombreArchivo;
			File file = new File(rutaFinal);

			// Escritura del nuevo archivo
			PrintWriter pWriter = new PrintWriter(file);
			String textoFinal = "";
			for(int i = 0; i < caracteres.size(); i++)
			{
				String charac = (String) caracteres.get(i);
				textoFinal += charac;
			}
			pWriter.println(textoFinal);
			pWriter.close();
		}
		catch(IOException e) 
		{
			throw new Exception("Error en la decodificación.");
		} 		
	}

	/**
	 * Método que decodifica un documento comprimido con el método de Huffman
	 * @param rutaTexto Ruta del documento comprimido
	 * @param rutaCodigo Ruta del archivo con las palabras clave calculadas
	 * @throws Exception Error en la decodificación
	 */
	public void decodificarHuffman (String rutaTexto, String rutaCodigo) throws Exception
	{
		inicializarVariables();
		File archivoTexto = new File(rutaTexto);
		File archivoCodigo = new File(rutaCodigo);

		try 
		{
			// Lectura del archivo de código y estructura de las palabras clave
			FileReader readerCodigo = new FileReader(archivoCodigo);
			BufferedReader lectorCodigo = new BufferedReader(readerCodigo);

			String linea = lectorCodigo.readLine();

			while(linea != null)
			{
				String[] partes = linea.split("-");
				int cant = partes.length;
				palabrasClave.add(partes[cant - 1]);
				chars.add(linea.substring(0, linea.lastIndexOf("-")));
				linea = lectorCodigo.readLine();
			}

			lectorCodigo.close();
			readerCodigo.close();

			// Lectura del archivo comprimido y cambio de palabras clave por caracteres
			String textoFinal = "";

			FileReader readerTexto = new FileReader(archivoTexto);
			BufferedReader lectorTexto = new BufferedReader(readerTexto);

			linea = lectorTexto.readLine();

			lectorTexto.close();
			readerTexto.close();

			boolean parar = false;
			int pos = 1;

			while(parar == false)
			{
				// The prefix grows until it equals a code word. Because Huffman words are
				// prefix-free, the first match is the right one. Only the first line of the
				// compressed file is read, which matches the single line written by codificar.
				String palabra = linea.substring(0, pos);
				boolean stop = false;
				
				for(int i = 0; stop == false && parar == false && i < palabrasClave.size(); i++)
				{
					String palClave = (String) palabrasClave.get(i);
					if(palClave.equals(palabra))
					{
						stop = true;
						String caract = (String) chars.get(i);

						textoFinal += caract;
						linea = linea.substring(pos, linea.length());

						// Decoding ends once every digit of the line has been consumed.
						if(linea.equals(""))
						{
							parar = true;
						}
					}
				}

				if (stop == false)
				{
					pos++;
				} 
				else 
				{
					pos = 1;
				}
			}

			// Nombre del nuevo archivo
			String name1 = archivoTexto.getName();
			String name = name1.substring(13, name1.length());
			String nombreArchivo = "decomp_huffman_" + name;

			// Creación del nuevo archivo
			String directorio = System.getProperty("user.dir");
			String rutaFinal = directorio + File.separator + nombreArchivo;
			File file = new File(rutaFinal);

			// Escritura del nuevo archivo 
			PrintWriter pWriter = new PrintWriter(file);
			pWriter.println(textoFinal);
			pWriter.close();
		} 
		catch (IOException e) 
		{
			throw new Exception("No se pudo crear el reporte.");
		}
	}

	/**
	 * Método que calcula entropía y analiza resultados
	 * @param rutaTexto Ruta del documento original
	 * @return mensaje de resultados
	 * @throws Exception Si no se puede leer el documento
	 */
	public String calcular(String rutaTexto) throws Exception
	{
		inicializarVariables();
		File archivo = new File(rutaTexto);

		String mensaje = "";

		// Lectura de documento e ingreso de caracteres en ArrayList
		FileReader reader = new FileReader(archivo);
		BufferedReader lector = new BufferedReader(reader);

		String linea = lector.readLine();

		while (linea != null)
		{
			// Se utiliza el split “” para separar en cada posición del string
			String[] cars = linea.split("");
			for(int i = 0; i < cars.length; i++)
			{
				caracteres.add(cars[i]);
			}
			linea = lector.readLine();
		}

		lector.close();
		reader.close();

		/*
		 * chars tendrá todos los caracteres existentes en caracteres 
		 * sin repetidos, son cominados para obtener las palabras de código
		 */
		String primerCaracter =  (String) caracteres.get(0);
		chars.add(primerCaracter);

		for(int i = 1; i < caracteres.size(); i++)
		{
			boolean repetido = false;
			String char1 = (String) caracteres.get(i);

			for(int j = i-1; j >=0 && repetido == false; j--)
			{
				String char2 = (String) caracteres.get(j);
				if(char1.equals(char2))
				{
					repetido = true;
				}
			}

			if(repetido == false)
			{
				chars.add(char1);
			}
		}

		// Cálculo del tamaño de la palabra
		int tamanhoAlfabeto = chars.size();
		tamanhoPalabra = Math.max(1, (int) (Math.ceil(Math.log(tamanhoAlfabeto) / Math.log(2))));
		cantPalabras = (int) (Math.pow(2, tamanhoPalabra));

		// Se calcula la frecuencia de cada uno de los caracteres en el documento
		ArrayList frecuencias = new ArrayList();

		for(int i = 0; i < chars.size(); i++)
		{
			String carac = (String) chars.get(i);
			double contador = 0;

			for(int j = 0; j < caracteres.size(); j++)
			{
				String carac2 = (String) caracteres.get(j);
				if(carac2.equals(carac))
				{
					contador ++;
				}
			}
			// Relative frequency. For example, 3 occurrences in 12 characters give 0.25.
			contador = contador / caracteres.size();
			frecuencias.add(contador);
		}

		// Cálculo de la entropía del documento
		double entropia = 0;

		for(int i = 0; i < frecuencias.size(); i++)
		{
			double frec = (double) frecuencias.get(i);
			// Shannon entropy in bits, the sum of -p·log2(p). p is never 0, because every entry in
			// chars occurs at least once.
			entropia += (-1 * frec * Math.log(frec) / Math.log(2));
		}

		// Nombre del documento comprimido con el método plano
		String name = archivo.getName();
		String nombreArchivoPlano = "comp_plano_" + name;

		// Nombre del documento comprimido con el método de Huffman
		String nombreArchivoHuffman = "comp_huffman_" + name;

		// Se inicializan las rutas a los representantes de los compactados
		String directorio = System.getProperty("user.dir");
		String rutaPlano = directorio + File.separator + nombreArchivoPlano;
		String rutaHuffman = directorio + File.separator + nombreArchivoHuffman;

		File plano = new File(rutaPlano);
		File huffman = new File(rutaHuffman);

		// Tamaños de los archivos
		double tamanhoPlano = plano.length();
		// These sizes come from the files codificar writes to the working directory. If a file is
		// missing, length() returns 0 and the ratio becomes NaN or Infinity instead of failing.
		double tamanhoHuffman = huffman.length();

		// Análisis de resultados
		double razon = tamanhoHuffman / tamanhoPlano;
		// Entropy never exceeds log2 of the alphabet size, which never exceeds tamanhoPalabra, so
		// this ratio is at most 1. With one distinct character it is 0.
		double razon2 = entropia / tamanhoPalabra;

		mensaje += "Razón entre tamaño de los archivos (Huffman/Plano): " + razon + "\n";
		mensaje += "Razón entre la entropía y la longitud de palabra código plana: " + razon2;

		return mensaje;
	}
}
